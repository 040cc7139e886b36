/*
 * Handles a click in a suggestion list by finding the matching Instituicao in the AddFatura
 * screen. It then copies that entry's category and store into the screen's fields and selectors.
 * The clicked row must be a TextView whose text equals one of descricoes, ignoring case. Any miss
 * returns without changing anything.
 */
package app.ui

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import app.model.Instituicao
import com.lanrarix.AddFatura

class FaturaItemClickListener(private val descricoes: Array<String?>?, private val fatura: AddFatura) : AdapterView.OnItemClickListener {

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (descricoes == null || descricoes.isNullOrEmpty()) {
            return
        }

        // Null entries are dropped, then the clicked view's text is matched against each descricao
        // ignoring case.
        val clickedDescricao = descricoes.filterNotNull().find { it.lowercase() == (view as TextView).text.toString().lowercase() }
        if(clickedDescricao.isNullOrEmpty()) {
            return
        }

        //Get Instituicao Object
        val instituicao = Instituicao()
        instituicao.codigo = clickedDescricao
        // The probe has only codigo set, so whether it matches depends on how Instituicao defines
        // equality. A null list also gives -1.
        val instituicaoIndex = fatura.instituicoes?.indexOf(instituicao)?: -1
        if (instituicaoIndex < 0) {
            return
        }

        fatura.instituicoes?.get(instituicaoIndex)?.let { selectedInstituicao ->
            val categoria = selectedInstituicao.nome
            val loja = selectedInstituicao.descricao
            fatura.categoria = categoria
            fatura.categoriaSelector?.setPositionByText(categoria)
            // An empty descricao leaves the store selector and loja unchanged. Otherwise loja is
            // read back from the selector, so it holds what the selector actually picked.
            if(loja.length > 0) {
                fatura.lojaSelector?.setPositionByText(loja)
                fatura.loja = fatura.lojaSelector?.getSelectedValue()
            }
        }
    }
}
