package be.misafen.sudinfo.androidApp.domain.usecases

import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISavingChoiceHomeScreenUseCase
import be.misafen.sudinfo.androidApp.domain.interfaces.storage.INoDatabase
import be.misafen.sudinfo.androidApp.domain.interfaces.storage.IStorage

class SavingChoiceHomeScreenUseCase constructor(private val storage: IStorage) :
	ISavingChoiceHomeScreenUseCase
{

	// Stores under "key_choice" for RestoreChoiceHomeScreenUseCase. It returns true whenever write
	// returns without throwing.
	override fun invoke(choice: ChoiceHomeScreen): Boolean
	{
		(this.storage as INoDatabase).write(choice, "key_choice")
		return true
	}

}
