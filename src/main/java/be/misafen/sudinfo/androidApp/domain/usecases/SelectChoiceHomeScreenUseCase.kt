package be.misafen.sudinfo.androidApp.domain.usecases

import be.misafen.sudinfo.androidApp.data.exceptions.ChoicesException
import be.misafen.sudinfo.androidApp.domain.entity.ChoiceHomeScreen
import be.misafen.sudinfo.androidApp.domain.interfaces.choice.ISelectChoiceHomeScreenUseCase

class SelectChoiceHomeScreenUseCase : ISelectChoiceHomeScreenUseCase
{
	override fun invoke(choice: String?): ChoiceHomeScreen
	{
		// Only null and the empty string are rejected; a blank value such as " " still becomes a choice.
		if (choice.isNullOrEmpty())
		{
			throw ChoicesException("You must to provide a value for the choice")
		}

		return ChoiceHomeScreen(choice)
	}

}
