// Stand-in for the Unleash Android SDK (not served by the registry): marker for client event listeners.
package io.getunleash.android.events

interface UnleashListener
