// Stand-in for the Facebook SDK (its service cannot be reached here): the token a login hands back.
package com.facebook

class AccessToken(val token: String, val permissions: Set<String>)
