/*
 * Shows the contact-service screen: it inflates the binding, sets the title from a string resource
 * and wires up the back and call buttons.
 */
package com.dalladex.zoomlens.ui.contact

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalladex.zoomlens.R
import com.dalladex.zoomlens.databinding.ActivityContactServiceBinding
import contactlisteners.ContactClickListener

class ContactServiceActivity : AppCompatActivity() {
    lateinit var binding: ActivityContactServiceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleView.text = getString(R.string.contact_service)
        // Both buttons use the same listener type. The integer code passed with the activity tells
        // them apart.
        binding.backButton.setOnClickListener(ContactClickListener(this, 0))
        binding.callButton.setOnClickListener(ContactClickListener(this, 1))
    }
}
