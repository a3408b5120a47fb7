/*
 * Activity that, after the base onCreate, sets its content view from the layout id in
 * LayoutIdRegistry.
 */
package com.zendalix.mobile.commons

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.res.LayoutIdRegistry as LayoutIds

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.mainActivity)

    }
}
