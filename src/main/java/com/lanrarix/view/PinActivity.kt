/*
 * Guards the app behind a PIN kept in the default shared preferences under "utilizarPin" and
 * "pinCode". start stores in the static pinCallback the action to run, then launches the screen.
 * If no PIN is in use, onCreate runs that action and finishes at once. Otherwise it builds the
 * keypad, whose listeners and PinUnlockedObserver drive PinViewModel. In creation mode the
 * callback is dropped, and pinCreated tells onDestroy whether the new PIN was completed. The
 * fingerprint prompt is offered only when checking an existing PIN.
 */
package com.lanrarix.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.preference.PreferenceManager
import app.auth.flow.BiometricAuthCallback
import app.auth.flow.LogoutClickListener
import app.auth.flow.PinBackspaceListener
import app.auth.flow.PinUnlockedObserver
import app.auth.flow.PinDigit0Listener
import app.auth.flow.PinDigit1Listener
import app.auth.flow.PinDigit2Listener
import app.auth.flow.PinDigit3Listener
import app.auth.flow.PinDigit4Listener
import app.auth.flow.PinDigit5Listener
import app.auth.flow.PinDigit6Listener
import app.auth.flow.PinDigit7Listener
import app.auth.flow.PinDigit8Listener
import app.auth.flow.PinDigit9Listener
import app.auth.flow.ResetPinClickListener
import app.ui.binding.PinBaseBinding
import app.viewmodel.PinViewModel
import com.lanrarix.R

/**
 * Tela do PIN. Com o extra "create_pin" cria um PIN novo (digitado duas vezes); sem ele confere
 * o PIN salvo, ou a digital, e então executa [pinCallback]. Sem PIN em uso segue direto.
 */
class PinActivity : AppCompatActivity() {

    companion object {
        /**
         * What to run once the PIN is confirmed. Set by [start].
         */
        @JvmField
        var pinCallback: Function0<Unit>? = null

        @JvmStatic
        fun start(context: Context, callback: Function0<Unit>) {
            // Stored before startActivity so onCreate finds it. Being static, a later start
            // replaces the callback of an earlier one.
            pinCallback = callback
            val intent = Intent(context, PinActivity::class.java)
            // Started also from the application context when the app returns to the foreground.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Forgets the saved PIN and clears what was typed.
         */
        @JvmStatic
        fun resetFields(activity: PinActivity) {
            // Turning the flag off and blanking the code both send onCreate down the no-PIN path
            // the next time.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("utilizarPin", false)
                .putString("pinCode", "")
                .apply()
            // The view model's fields are cleared too, so no half-typed entry carries over into a
            // new PIN.
            activity.viewModel.firstPin = ""
            activity.viewModel.pinText.value = ""
            activity.viewModel.errorText.value = ""
        }

        /**
         * Starts the entry of a new PIN, typed twice.
         */
        @JvmStatic
        fun restartPinEntry(activity: PinActivity) {
            // creatingPin also matters to onDestroy: if the activity finishes before pinCreated
            // becomes true, "utilizarPin" is turned off.
            activity.creatingPin = true
            activity.viewModel.pinEnabled.value = true
            activity.viewModel.promptText.value = activity.getString(R.string.informe_pin)
        }
    }

    /**
     * Read from the "create_pin" extra in onCreate; restartPinEntry can switch it on later in the
     * same instance.
     */
    @JvmField
    var creatingPin = false

    /**
     * Has to become true once a new PIN is saved. Otherwise onDestroy turns "utilizarPin" off when
     * a creation screen finishes.
     */
    @JvmField
    var pinCreated = false

    lateinit var binding: PinBaseBinding

    val viewModel: PinViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false, so any launch without the extra checks the saved PIN.
        creatingPin = intent.getBooleanExtra("create_pin", false)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        if (creatingPin) {
            // Opened from the settings: nothing waits for this PIN.
            pinCallback = null
        } else if (!prefs.getBoolean("utilizarPin", false) || prefs.getString("pinCode", "").isNullOrEmpty()) {
            // No PIN in use: nothing to check.
            pinCallback?.invoke()
            // A set flag with an empty stored code also lands here. finish and return come before
            // setContentView, so binding stays unassigned on this path and nothing below runs.
            finish()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pin)
        // The lifecycle owner lets the layout observe the view model's LiveData fields, such as
        // pinText and errorText, and refresh when they change.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        setSupportActionBar(binding.materialToolbar)
        // submitPin creates a PIN only while pinEnabled is true.
        viewModel.pinEnabled.value = creatingPin
        // Tied to this activity's lifecycle, so unlock events stop being delivered once it is
        // destroyed.
        viewModel.unlocked.observe(this, PinUnlockedObserver(this))

        // These keys are looked up by id rather than through the binding; requireViewById throws
        // if one is missing from the layout.
        ActivityCompat.requireViewById<View>(this, R.id.btn0).setOnClickListener(PinDigit0Listener(this))
        ActivityCompat.requireViewById<View>(this, R.id.btn1).setOnClickListener(PinDigit1Listener(this))
        ActivityCompat.requireViewById<View>(this, R.id.btn2).setOnClickListener(PinDigit2Listener(this))
        ActivityCompat.requireViewById<View>(this, R.id.btn3).setOnClickListener(PinDigit3Listener(this))
        ActivityCompat.requireViewById<View>(this, R.id.btn4).setOnClickListener(PinDigit4Listener(this))
        ActivityCompat.requireViewById<View>(this, R.id.btn5).setOnClickListener(PinDigit5Listener(this))
        ActivityCompat.requireViewById<View>(this, R.id.btn6).setOnClickListener(PinDigit6Listener(this))
        ActivityCompat.requireViewById<View>(this, R.id.btn7).setOnClickListener(PinDigit7Listener(this))
        ActivityCompat.requireViewById<View>(this, R.id.btn8).setOnClickListener(PinDigit8Listener(this))
        ActivityCompat.requireViewById<View>(this, R.id.btn9).setOnClickListener(PinDigit9Listener(this))
        ActivityCompat.requireViewById<View>(this, R.id.btnApagar).setOnClickListener(PinBackspaceListener(this))
        // btnResetarPin is nullable in the binding, so a layout without it simply gets no reset
        // listener.
        binding.btnResetarPin?.setOnClickListener(ResetPinClickListener(this))
        binding.btnSair.setOnClickListener(LogoutClickListener(this))

        // The fingerprint key shows only where a fingerprint can be used, and not while creating.
        val digital = ActivityCompat.requireViewById<View>(this, R.id.btnDigital)
        // Any status other than BIOMETRIC_SUCCESS, for example no hardware or nothing enrolled,
        // hides the key.
        if (!creatingPin && BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            == BiometricManager.BIOMETRIC_SUCCESS
        ) {
            digital.setOnClickListener { showBiometricPrompt() }
            // The prompt opens at once, so a user with a fingerprint need not tap the key first.
            showBiometricPrompt()
        } else {
            digital.visibility = View.GONE
        }
    }

    /**
     * Asks for the fingerprint; BiometricAuthCallback goes on as a right PIN does.
     */
    fun showBiometricPrompt() {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.pin))
            .setNegativeButtonText(getString(R.string.cancelar))
            .build()
        // Every call builds a new prompt and callback. The main executor delivers the callback on
        // the UI thread, where it can touch views.
        BiometricPrompt(this, ContextCompat.getMainExecutor(this), BiometricAuthCallback(this))
            .authenticate(promptInfo)
    }

    override fun onDestroy() {
        // The check below runs after super.onDestroy. isFinishing separates a real exit from a
        // configuration change, where the creation goes on in the new instance.
        super.onDestroy()
        // A PIN creation left before the second entry matched leaves no PIN in use.
        if (isFinishing && creatingPin && !pinCreated) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("utilizarPin", false)
                .apply()
        }
    }
}
