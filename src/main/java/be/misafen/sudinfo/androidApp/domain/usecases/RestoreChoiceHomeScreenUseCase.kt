/*
 * Reads the saved home-screen choice back from storage under the key that
 * SavingChoiceHomeScreenUseCase writes.
 */
package be.misafen.sudinfo.androidApp.domain.usecases

import be.misafen.sudinfo.androidApp.data.exceptions.ChoicesException
import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.IRestoreChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.storage.INoDatabase
import be.misafen.sudinfo.androidApp.domain.interfaces.storage.IStorage

class RestoreChoiceHomeScreenUseCase constructor(private val storage: IStorage) :
	IRestoreChoiceHomeScreenUseCase
{

	@Throws(ChoicesException::class)
	override fun invoke(): ChoiceHomeScreen?
	{
		// The cast requires the injected IStorage to also implement INoDatabase. Any other storage
		// fails here with ClassCastException, not ChoicesException.
		return (this.storage as INoDatabase).read("key_choice")
	}

}
