package ar.com.zalvafen.galnorix

import adapters.VoiceCarouselAdapter
import android.app.Activity
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import ar.com.zalvafen.galnorix.api.model.GenericVoice
import ar.com.zalvafen.galnorix.view.customViews.WrapContentViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The dashboard job from the app's start: ana signs in through the screens and sees her line as the stand-in holds it. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    shadows = [ShadowProviderInstaller::class],
    instrumentedPackages = ["com.google.android.gms.security"],
)
class DashboardJourneyTest {
    @Test
    fun signedInCustomerSeesHerPlanAndAvailables() {
        val dashboard = signedIn("ana@example.com").substringAfterLast("screen: ")
        assertTrue(dashboard, dashboard.startsWith("ar.com.zalvafen.galnorix.view.main.MainActivity"))
        assertTrue(dashboard, listOf("Plan 10 GB", "6,5 GB", "disponibles de", "10 GB").all { "  $it\n" in dashboard })
    }

    @Test
    fun voiceCarouselTakesTheHeightOfTheShownVoiceAfterEarlierPagesAreDropped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = WrapContentViewPager(activity, Robolectric.buildAttributeSet().build())
        val voices = listOf("Uno", "Dos", "Tres\nen\ncuatro\nrenglones", "Cuatro").map { GenericVoice(it, 1, it, it, null) }
        pager.adapter = VoiceCarouselAdapter(activity, voices, { _, _ -> }, { _, _, _ -> })
        // the pager makes its pages only once it is on a window
        activity.setContentView(pager)
        val width = MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY)
        val height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        pager.measure(width, height)
        pager.layout(0, 0, 720, pager.measuredHeight)
        // the first page is dropped on the way to the third, so the third page is the pager's second child
        pager.setCurrentItem(2, false)
        pager.measure(width, height)

        val shown = (0 until pager.childCount).map { pager.getChildAt(it) as ViewGroup }
            .first { (it.getChildAt(0) as TextView).text == voices[2].title }
        shown.measure(width, height)
        assertEquals(shown.measuredHeight, pager.measuredHeight)
    }
}
