/*
 * Shows an about screen. The version label is filled from the "versao" string extra of the
 * starting intent. The back image and the rate button are wired to listener objects that receive
 * this activity, and the action bar's home item closes the screen.
 */
package com.lanrarix

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ui.FinishAboutClickListener
import app.ui.RateAppClickListener
import androidx.appcompat.app.AppCompatActivity

class Sobre : AppCompatActivity() {

    lateinit var versionText: TextView
    lateinit var rateButton: Button
    var backButton: ImageView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sobre)
        versionText = findViewById(R.id.tvVersao)
        rateButton = findViewById(R.id.btnAvaliarAplicativo)
        backButton = findViewById(R.id.btn_back)

        backButton?.setOnClickListener(FinishAboutClickListener(this))
        rateButton.setOnClickListener(RateAppClickListener(this))

        // A missing "versao" extra gives null, which leaves the label empty.
        versionText.text = intent.getStringExtra("versao")
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
