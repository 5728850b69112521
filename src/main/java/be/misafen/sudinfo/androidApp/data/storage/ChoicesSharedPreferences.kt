package be.misafen.sudinfo.androidApp.data.storage

import android.content.Context
import android.content.SharedPreferences

import be.misafen.sudinfo.androidApp.data.exceptions.ChoicesException
import be.misafen.sudinfo.androidApp.domain.constants.CHOICE_SHARED_PREFS_STORAGE_NAME
import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen
import be.misafen.sudinfo.androidApp.domain.interfaces.storage.INoDatabase

/**
 * This class represents the implementation of the Shared Preferences storage in order to save and read information related to the user's choices.
 *
 * @property sharedPreferences: represents an application shared preferences file by a specific name.
 * @see INoDatabase
 */
class ChoicesSharedPreferences(context: Context) : INoDatabase {
  /**
   * MODE_PRIVATE limits the file to this app. The name is a fixed constant, so every instance
   * reads and writes the same stored choices.
   */
  val sharedPreferences: SharedPreferences =
    context.getSharedPreferences(CHOICE_SHARED_PREFS_STORAGE_NAME, Context.MODE_PRIVATE)

  /**
   * Saves in preferences data the choices chosen by the user.
   *
   * @param [choice] the choise that the user matches.
   * @param [key] key of the value to store.
   * @return the result of commit(): false when the write failed.
   */
  override fun write(choice: ChoiceHomeScreen?, key: String): Boolean {
    val editor = sharedPreferences.edit()
    editor.putString(key, choice?.identifier)
    // commit() writes synchronously, so a read that follows this call already sees the new
    // identifier.
    return editor.commit()
  }

  /**
   * Get data from the preferences file related to the choices chosen by the user.
   *
   * @param [key] key of the value to read.
   * @return the data recuperated from the preference file.
   * @throws ChoicesException if there is no data saved in the preferences file.
   */
  override fun read(key: String): ChoiceHomeScreen {
    // An empty default makes a missing key and an empty stored identifier end in the same
    // exception below.
    val choice = sharedPreferences.getString(key, "")
    if (choice == null || choice.isEmpty()) {
      throw ChoicesException("There is nothing saved in the local persistent data")
    }
    return ChoiceHomeScreen(sharedPreferences.getString(key, ""))
  }
}
