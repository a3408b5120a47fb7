package usecase

import ar.com.zalvafen.galnorix.api.model.HomeServiceType
import ar.com.zalvafen.galnorix.view.model.TechnicalIssue
import repository.WebResourcesRepository

/** The technical issues of a home service, by the service key the screen receives (INTERNET, TELEPHONE, TV). */
class FindWebResourcesUseCase(val repository: WebResourcesRepository) {
    operator fun invoke(serviceKey: String): List<TechnicalIssue> =
        repository.technicalIssues(HomeServiceType.valueOf(serviceKey))
}
