/*
 * Passes the remember-device interactor to AnalyticsTracker and adds no members.
 */
package rememberdevice.viewmodel

import app.viewmodel.AnalyticsTracker
import rememberdevice.interactor.RememberDeviceInteractor

class RememberDeviceViewModel(interactor: RememberDeviceInteractor) : AnalyticsTracker(interactor)
