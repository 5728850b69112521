/*
 * Persists the user's home-screen choice as a ChoiceHomeScreen object through the injected
 * storage.
 */
package be.misafen.sudinfo.androidApp.domain.usecases

import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.storage.INoDatabase
import be.misafen.sudinfo.androidApp.domain.interfaces.storage.IStorage

class SavingChoiceHomeScreenUseCase constructor(private val storage: IStorage) :
	ISavingChoiceHomeScreenUseCase
{

	// Stores under "key_choice" for RestoreChoiceHomeScreenUseCase. It returns the result
	// reported by write.
	override fun invoke(choice: ChoiceHomeScreen): Boolean
	{
		// As in the restore path, storage must implement INoDatabase, or the cast throws
		// ClassCastException before anything is written. The key must stay identical to the one
		// read there.
		return (this.storage as INoDatabase).write(choice, "key_choice")
	}

}
