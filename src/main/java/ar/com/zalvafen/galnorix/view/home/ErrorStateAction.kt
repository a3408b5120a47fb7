/*
 * Callable that, when invoked, shows the given activity's error panel.
 */
package ar.com.zalvafen.galnorix.view.home

class ErrorStateAction(val activity: MobileCreditDetailActivity): () -> Unit {
    override fun invoke() {
        activity.showErrorState()
    }

}
