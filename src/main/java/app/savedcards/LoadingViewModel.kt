package app.savedcards

import app.viewmodel.SosOptionsViewModel
import interactors.ErrorMessage

/**
 * Adds nothing of its own; all behaviour comes from SosOptionsViewModel.
 */
class LoadingViewModel(
        interactor: ErrorMessage
) : SosOptionsViewModel(interactor)
