/*
 * Hosts the mailer screen. It inflates its layout, installs that layout's toolbar as the action
 * bar with an up arrow and no title, and turns up navigation into a back press.
 */
package nz.co.ixletro.clickcollect.main.mailer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import nz.co.ixletro.android.pickup.R

class MailerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mailer)

        findViewById<Toolbar>(R.id.toolbar).run(::setSupportActionBar)
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        // Returning true reports the up event as handled.
        return true
    }
}
