package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.ValidateDataRequestPetitioner
import kotlinx.coroutines.launch
import repository.ContactsRepository
import w9.LoadingState
import w9.State

/** The line that data is asked of, typed in by number: the own line, and the check that it can send data. */
class DataRequestByNumberViewModel(private val repository: ContactsRepository) : ViewModel() {

    private var selectedLineNumber = ""

    fun updateSelectedLineNumber(number: String) { selectedLineNumber = number }
    fun selectedLineNumber(): String = selectedLineNumber

    /** Checks the typed line; each call answers on its own LiveData. */
    fun validatePetitioner(number: String): LiveData<State<ValidateDataRequestPetitioner>> {
        val state = MutableLiveData<State<ValidateDataRequestPetitioner>>(LoadingState(true))
        viewModelScope.launch { state.value = petitionerState(repository.validatePetitioner(number)) }
        return state
    }
}
