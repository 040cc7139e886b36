/*
 * Shows a profile edit screen. The layout is bound to ProfileViewModel, and listeners handle save,
 * back and picking an image. On creation, the saved user is loaded from the repository and
 * collected into LoadProfileCollector, which receives this activity. Image results return through
 * resultLauncher to ProfileImageResultCallback.
 */
package com.lanrarix.view

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ProfileEditBinding
import app.backup.firebase.FirebaseUserRepository
import app.auth.flow.PickImageListener
import app.auth.flow.SaveProfileClickListener
import app.auth.flow.ProfileCloseListener
import app.auth.flow.ProfileImageResultCallback
import app.auth.flow.LoadProfileCollector
import app.viewmodel.ProfileViewModel
import com.lanrarix.R
import kotlinx.coroutines.launch

class ProfileActivity : AppCompatActivity() {

    companion object {
        const val requestCode = 0
    }

    lateinit var binding: ProfileEditBinding
    val viewModel: ProfileViewModel by viewModels()

    /**
     * registerForActivityResult must be called before the activity is STARTED, and a property
     * initializer runs at construction, which meets that rule.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        ProfileImageResultCallback(this))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_profile
                )

        // Lets layout expressions read from viewModel.
        binding.setViewModel(viewModel)
        binding.btnSave.setOnClickListener(SaveProfileClickListener(this))
        binding.btnBack.setOnClickListener(ProfileCloseListener(this))
        binding.userImage.setOnClickListener(PickImageListener(this))
        lifecycleScope.launch {
            (viewModel.repository.value as FirebaseUserRepository).loadUserSaved().collect(
                collector = LoadProfileCollector(this@ProfileActivity)
            )
        }
    }


}
