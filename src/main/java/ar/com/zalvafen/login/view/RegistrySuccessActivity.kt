/*
 * Shows a registration success screen whose single button opens LoginActivity. Other screens reach
 * it through getIntent, whose flags reuse an instance already in the task instead of stacking a
 * new copy.
 */
package ar.com.zalvafen.login.view

import ar.com.zalvafen.login.view.login.LoginActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import ar.com.zalvafen.login.databinding.ActivityRegistrySuccessBinding

class RegistrySuccessActivity : AppCompatActivity() {
    private lateinit var binding: ActivityRegistrySuccessBinding

    companion object {
        /**
         * CLEAR_TOP drops any activities above an existing instance, and SINGLE_TOP delivers the
         * intent to that instance rather than recreating it.
         */
        fun getIntent(context: Context) =
            Intent(context, RegistrySuccessActivity::class.java).also { intent ->
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegistrySuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.registrySuccessButton.setOnClickListener(::onLoginClick)
    }

    private fun onLoginClick(view: View) {
        // Starts the login screen with a plain intent and keeps this activity on the back stack.
        startActivity(Intent(this, LoginActivity::class.java))
    }
}
