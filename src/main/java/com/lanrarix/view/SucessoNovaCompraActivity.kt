/*
 * Confirms a saved purchase. onCreate reads the CompraSalva list from the "PARCELAS" extra, hands
 * it to a PurchaseAdapter in a vertical list, and writes the sum of the items' valor below it. The
 * button's listener receives this activity.
 */
package com.lanrarix.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PurchaseAdapter
import app.auth.flow.PurchaseSuccessFinishListener
import app.model.CompraSalva
import app.ui.binding.ToolbarListBaseBinding
import com.lanrarix.R
import java.text.DecimalFormat

/**
 * Confirma a compra cadastrada, listando as parcelas salvas (extra "PARCELAS") e o total.
 */
class SucessoNovaCompraActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: ToolbarListBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sucesso_nova_compra)
        setSupportActionBar(binding.toolbar)
        // A missing extra gives an empty list, so the screen shows no rows and a total of 0.00.
        val parcelas: ArrayList<CompraSalva> =
            intent.getParcelableArrayListExtra<CompraSalva>("PARCELAS") ?: ArrayList()
        val adapter = PurchaseAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The same list feeds both the rows and the total. The pattern "0.00" always shows two
        // decimals: items of 33.333 and 66.667 show 100.00, with the default locale's separator.
        adapter.submitList(parcelas)
        // Same format as each installment's value in the list.
        binding.tvValorTotal.text = DecimalFormat("0.00").format(parcelas.sumOf { it.valor })
        binding.button.setOnClickListener(PurchaseSuccessFinishListener(this))
    }
}
