/*
 * Names the two supported operators as plain constants without data.
 */
package be.misafen.sudinfo.androidApp.domain.enums

enum class OperatorTypeEnum {
    VOO,ORANGE
}
