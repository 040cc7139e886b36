/*
 * Lets the user record a card purchase and stores it as monthly installment items against
 * per-month invoices. The purchase can be new, an edit of an existing one, or filled from a saved
 * draft. onCreate binds the views and hands this activity to listener objects from app.ui. It also
 * loads description history, categories and active stores, and reads the launch bundles into the
 * screen-state fields: cartaoId, dia, the zero-based mes, ano, alterar and grupoCompra.
 * checkLimitAndSave compares the card limit, minus its unpaid items, with the new amount, then
 * either calls salvarParcelas or shows a confirmation dialog. salvarParcelas picks the first
 * billing month from the card's best day, splits the amount, creates missing invoices, inserts the
 * items under a new group id and opens the success screen.
 */
package com.lanrarix

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar

import com.lanrarix.controles.AdsComponent
import com.lanrarix.controles.AutoCompleteTextViewCustom
import com.lanrarix.controles.EditTextCustom
import com.lanrarix.controles.SelectionEditText
import com.lanrarix.view.SucessoNovaCompraActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.dao.CartaoDao
import app.dao.CategoriaDao
import app.dao.FaturaItemDao
import app.dao.InvoiceDao
import app.dao.LojaDao
import app.db.DatabaseManager
import app.model.Cartao
import app.model.CompraSalva
import app.model.Conta
import app.model.FaturaItem
import app.model.Instituicao
import app.model.NamedValue
import app.model.Pagamento
import app.model.Projecao

import app.ui.AddFaturaCategorySetter
import app.ui.AddFaturaSelectionAssigner
import app.ui.ClearLojaClickListener
import app.ui.ClearTextClickListener
import app.ui.EmptyDialogClickListener
import app.ui.FaturaDateSetListener
import app.ui.FaturaDialogClickListener
import app.ui.FaturaItemClickListener
import app.ui.LayoutVisibilityListener
import app.ui.OpenCategoryScreenAction
import app.ui.OpenDatePickerListener
import app.ui.OpenStoreAction
import app.ui.ParcelaHintListener
import app.ui.MensagemCreditoVisibilityListener
import app.ui.SaveFaturaClickListener
import app.ui.TotalHintListener
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * The screen state is kept in public vars, and each app.ui listener is built with this activity as
 * its argument.
 */
class AddFatura : AppCompatActivity() {
    companion object {

        const val NO_RESULT = 0
    }


    // ---- UI ----
    lateinit var valorTotalRadio: RadioButton
    lateinit var valorParcelaRadio: RadioButton
    lateinit var tipoValorLayout: LinearLayout
    lateinit var anotacoes: EditTextCustom

    lateinit var toolbar: Toolbar
    lateinit var descricao: AutoCompleteTextViewCustom<String>
    lateinit var categoriaSelector: SelectionEditText<NamedValue>
    lateinit var lojaSelector: SelectionEditText<Conta>
    lateinit var categoriaLayout: TextInputLayout
    lateinit var lojaLayout: TextInputLayout
    lateinit var dataCompra: TextInputEditText
    lateinit var valorLayout: TextInputLayout
    lateinit var valor: EditTextCustom
    lateinit var creditSwitch: SwitchCompat
    lateinit var parceladoSwitch: SwitchCompat

    lateinit var mensagemCredito: TextView
    lateinit var parcelasLayout: TextInputLayout
    lateinit var parcelasField: EditText
    lateinit var salvarButton: Button

    var anuncio: AdsComponent? = null

    // ---- Estado de tela ----
    var cartao: Cartao? = null
    /**
     * Draft payment read from the "lembrete" bundle; when it has a positive id, its Rascunho row
     * is deleted after the installments are saved.
     */
    var rascunho: Pagamento? = null
    var instituicoes: ArrayList<Instituicao>? = null

    /**
     * Card whose invoices receive the items; it comes from the Parametros bundle or from the
     * draft's card.
     */
    var cartaoId = 0
    /**
     * Card due day; salvarParcelas compares it with the best day to decide whether the first
     * installment moves a month ahead.
     */
    var diaVencimento = 0
    var ano = 0
    /**
     * Purchase date fields: mes is zero-based like Calendar.MONTH, while dia and ano are plain
     * values; updateDateText converts mes for display only.
     */
    var mes = 0
    var dia = 0

    var id = 0
    var faturaId = 0
    /**
     * Group of the purchase being edited; it selects the old items to delete and to subtract from
     * the committed total.
     */
    var grupoCompra = 0

    /**
     * Installment count as text; onCreate sets it to "1", and checkLimitAndSave replaces it with
     * the field's text when the installment switch is on.
     */
    var quantidadeParcelas: String? = null
    /**
     * True only when the Parametros bundle asks for an edit; it also triggers deletion of the old
     * group on save.
     */
    var alterar = false
    /**
     * Holds the category name, not the NamedValue itself.
     */
    var categoria: String? = ""
    var loja: Conta? = null

    // ---- DAOs e dados de apoio ----
    val context: Context = this
    val faturaDao: InvoiceDao = InvoiceDao(this)
    val cartaoDao: CartaoDao = CartaoDao(this)
    val categoriaDao: CategoriaDao = CategoriaDao(this)
    val lojaDao: LojaDao = LojaDao(this)
    val faturaItemDao: FaturaItemDao = FaturaItemDao(this)

    var lojas: ArrayList<Conta> = arrayListOf()
    var categorias: ArrayList<NamedValue> = arrayListOf()

    val dateListener: DatePickerDialog.OnDateSetListener = FaturaDateSetListener(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.addcompra)

        // --- Views ---
        valorTotalRadio = findViewById(R.id.radValorTotal)
        valorParcelaRadio = findViewById(R.id.radValorParcela)

        descricao = findViewById(R.id.txtDescricao)
        valor = findViewById(R.id.txtValor)
        creditSwitch = findViewById(R.id.chkLancarComoCredito)
        parceladoSwitch = findViewById(R.id.chkParcelado)
        dataCompra = findViewById(R.id.edtDataCompra)


        categoriaSelector = findViewById(R.id.edtCategoria)
        lojaSelector = findViewById(R.id.edtLoja)

        tipoValorLayout = findViewById(R.id.layoutTipoValor)

        toolbar = findViewById(R.id.toolbar)

        categoriaLayout = findViewById(R.id.tilCategoria)
        lojaLayout = findViewById(R.id.tilLoja)

        valorLayout = findViewById(R.id.input_txtValor)
        mensagemCredito = findViewById(R.id.tvMensagemLancarCredito)

        anotacoes = findViewById(R.id.txtAnotacoes)
        parcelasLayout = findViewById(R.id.input_edtQuantidadeParcelas)
        parcelasField = findViewById(R.id.edtParcelas)

        salvarButton = findViewById(R.id.btnSalvar)

        anuncio = findViewById<AdsComponent>(R.id.propaganda)
        anuncio?.setCustomUnitID("ca-app-pub-0000000000000000/0000000000")

        // --- Autocomplete de descrição ---
        val descricoes: Array<String?>? = faturaItemDao.getDistinctDescriptions()
        if (!descricoes.isNullOrEmpty()) {
            val historico = ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line,
                descricoes
            )
            descricao.setAdapter(historico)
        }

        // --- Lógica de hints e switches ---
        valorLayout.setHint(resources.getString(R.string.valor_total_da_compra))
        creditSwitch.setOnCheckedChangeListener(MensagemCreditoVisibilityListener(this))
        descricao.onItemClickListener = FaturaItemClickListener(descricoes, this)
        salvarButton.setOnClickListener(SaveFaturaClickListener(this))
        categoriaLayout.setEndIconOnClickListener(ClearTextClickListener(this))
        lojaLayout.setEndIconOnClickListener(ClearLojaClickListener(this))
        valorTotalRadio.setOnCheckedChangeListener(TotalHintListener(this))
        valorParcelaRadio.setOnCheckedChangeListener(ParcelaHintListener(this))
        parceladoSwitch.setOnCheckedChangeListener(LayoutVisibilityListener(this))
        dataCompra.setOnClickListener(OpenDatePickerListener(this))

        // --- Estado inicial ---
        quantidadeParcelas = "1"
        // For each distinct description, takes the newest item (highest _id) with that
        // description, joined to its store: the store name goes into descricao, the category into
        // nome and the description into codigo. Descriptions whose items have no matching Loja row
        // are left out by the inner join, and an empty history leaves instituicoes null.
        instituicoes = faturaItemDao.getDistinctDescriptions()?.takeIf { it.isNotEmpty() }?.let { listaDescricoes ->
            val tempList = ArrayList<Instituicao>()
            val manager = DatabaseManager(faturaItemDao.context)
            manager.open()

            for (texto in listaDescricoes) {
                val cursor = manager.helper.readableDatabase.rawQuery(
                    "SELECT l.nome, f.categoria FROM FaturaItem f " +
                            "INNER JOIN Loja l on l._id = f.lojaId " +
                            "WHERE f.Descricao = ? ORDER BY f._id DESC LIMIT 1",
                    arrayOf(texto)
                )
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    val tempInstituicao = Instituicao()
                    tempInstituicao.descricao = cursor.getString(0)
                    tempInstituicao.nome = cursor.getString(1)
                    tempInstituicao.codigo = texto
                    tempList.add(tempInstituicao)
                }
                cursor.close()
            }
            manager.close()
            tempList
        }

        categorias = categoriaDao.getAll()
        // getOrNull(-1) always yields null, so the dialog opens with no category preselected; the
        // setter and the new-category action are passed as function types.
        categoriaSelector.showDialog(
            supportFragmentManager,
            "categoria",
            R.string.categoria,
            categorias,
            categorias.getOrNull(-1),
            AddFaturaCategorySetter(this) as (NamedValue) -> Unit,
            R.string.nova_categoria,
            OpenCategoryScreenAction(this) as () -> Unit
        )
        // Only active stores are offered, so a stored purchase whose store is inactive finds no
        // index when edited.
        lojas = lojaDao.getActiveStores()
        lojaSelector.showDialog(
            supportFragmentManager,
            "loja",
            R.string.loja_estabelecimento,
            lojas,
            lojas.getOrNull(-1),
            AddFaturaSelectionAssigner(this) as (Conta) -> Unit,
            R.string.nova_loja,
            OpenStoreAction(this) as () -> Unit
        )


        // Defaults the purchase date to today; edit and draft data below overwrite it.
        val cal: Calendar = GregorianCalendar()
        cal.time = Date()
        ano = cal.get(Calendar.YEAR)
        mes = cal.get(Calendar.MONTH)
        dia = cal.get(Calendar.DAY_OF_MONTH)

        updateDateText()
        parceladoSwitch.setChecked(false)

        // --- Parâmetros de entrada ---
        val bParametros: Bundle? = intent.extras!!.getBundle("Parametros")
        if (bParametros != null) {
            alterar = bParametros.getBoolean("alterar")
            cartaoId = bParametros.getInt("cartaoId")
            cartao = cartaoDao.findById(cartaoId)

            // A new purchase needs only the due day from the bundle; the date stays today.
            if (!alterar) {
                diaVencimento = bParametros.getInt("diaVencimentoFatura")
            } else {
                id = bParametros.getInt("id")
                faturaId = bParametros.getInt("faturaId")

                valor.setValorFormatado(bParametros.getFloat("valorTotal"))
                descricao.setText(bParametros.getString("descricao"))
                anotacoes.setText(bParametros.getString("anotacoes"))

                // A count above 1 turns the switch on and shows the count; a single payment leaves
                // the switch off.
                val totalParcelas = bParametros.getInt("totalParcelas")
                if (totalParcelas > 1) {
                    parceladoSwitch.setChecked(true)
                    parcelasLayout.setVisibility(View.VISIBLE)
                    parcelasField.setText(totalParcelas.toString())
                }

                // On edit the stored value is always shown as the purchase total.
                valorTotalRadio.setChecked(true)

                dia = bParametros.getInt("dia")
                grupoCompra = bParametros.getInt("grupoCompra")

                faturaDao.findById(faturaId)
                // The original purchase month and year are restored, so saving recomputes every
                // installment month from the purchase date.
                mes = bParametros.getInt("mesOriginalCompra")
                ano = bParametros.getInt("anoOriginalCompra")
                updateDateText()

                categoria = bParametros.getString("categoria")
                loja = bParametros.getSerializable("Loja") as Conta?

                diaVencimento = cartao!!.diaVencimento

                // indexOfFirst gives -1 when no category has that name, and that index is passed
                // to the selector unchanged.
                if (categoria != null && categoria!!.length > 0) {
                    val indice = categorias.indexOfFirst() { it.nome == categoria }
                    categoriaSelector.setPositionByIndex(indice)
                }

                if (loja != null) {
                    val indice: Int = lojas.indexOfFirst() { it.id == loja?.id }
                    lojaSelector.setPositionByIndex(indice)

                }
            }
        } else {
            val lembretes: Bundle? = intent.extras!!.getBundle("lembrete")
            if (lembretes != null) {
                alterar = false
                rascunho = lembretes.getSerializable("Rascunho") as Pagamento?
                if (rascunho != null) {
                    descricao.setText(rascunho!!.descricao)
                    valor.setValorFormatado(rascunho!!.valor.toFloat())

                    // The draft date is split as day/month/year with a 1-based month; the text is
                    // set before conversion, so 5/3 shows as "5/3/…" unpadded, and mes then
                    // becomes 2.
                    val data = rascunho!!.data.split("/")
                    dia = data[0].toInt()
                    mes = data[1].toInt()
                    ano = data[2].toInt()
                    dataCompra.setText("$dia/$mes/$ano")
                    mes = mes - 1
                    diaVencimento = rascunho!!.cartao.diaVencimento
                    cartaoId = rascunho!!.cartao.id
                    cartao = rascunho!!.cartao
                }
            }
        }

        // id is set only from an edit bundle, so any positive id means editing.
        val title: Int = if (id > 0) R.string.editar_compra else R.string.nova_compra
        toolbar.setTitle(title)
        // cartao must have been loaded from one of the bundles, otherwise this throws.
        toolbar.setSubtitle(cartao!!.nome)
        setSupportActionBar(toolbar)

        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)

    }

    override fun onDestroy() {
        super.onDestroy()
        if (anuncio != null) anuncio!!.destroy()
    }

    /**
     * Only the home button closes the screen, but every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            finish()
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        anuncio?.pause()
    }

    override fun onResume() {
        super.onResume()
        anuncio?.resume()
    }

    /**
     * Example: dia 7 and mes 2 display as "07/03/<ano>"; mes is raised for the text and lowered
     * again, so the field stays zero-based.
     */
    fun updateDateText() {
        mes++
        dataCompra.setText(
            (if (dia <= 9) "0$dia" else dia).toString() + "/" +
                    (if (mes <= 9) "0$mes" else mes).toString() + "/" + ano
        )
        mes = mes - 1
    }

    /**
     * Reads the card's billing settings, works out the first billing month, splits the amount into
     * installments and inserts one item per month, creating any missing invoice. It then deletes
     * the draft and opens the success screen with the saved labels.
     */
    fun salvarParcelas() {
        // The local mes walks through the installment months; year rollovers are written to the
        // field ano, and the local ano keeps the purchase year.
        var mes = mes
        val ano = ano

        // Stays 0 when the card row is missing or the query throws.
        var melhorDia = 0

        //buscar dados do cartao
        try {
            val manager = DatabaseManager(cartaoDao.context)
            manager.open()
            val selection = "_id=" + cartaoId
            val columns = arrayOf("melhorDia", "tipoFechamentoFixo", "diaVencimentoFatura")

            val cursor = manager.helper.readableDatabase.query(
                "Cartao",
                columns,
                selection,
                null,
                null,
                null,
                null
            )
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val melhorDiaDb = cursor.getInt(0)
                val tipoFechamentoFixo = cursor.getInt(1)
                val diaVencimentoFatura = cursor.getInt(2)

                melhorDia = melhorDiaDb

                // With variable closing, the best day is counted back from the due day in the
                // current month: a due day of 10 and a best-day value of 7 give day 3, and a due
                // day of 5 minus 7 falls back into the previous month.
                if (tipoFechamentoFixo != 1) {
                    // fechamento variável: melhor dia contado a partir do vencimento
                    val calVal = Calendar.getInstance()
                    calVal.set(calVal.get(Calendar.YEAR), calVal.get(Calendar.MONTH), diaVencimentoFatura)
                    calVal.add(Calendar.DATE, -melhorDia)
                    melhorDia = calVal.get(Calendar.DAY_OF_MONTH)

                }
            }
            cursor.close()
            manager.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
            melhorDia = 0
        }

        setResult(RESULT_OK)
        var parcelas = 1
        // The typed count is used only when the switch is on and the text is non-empty; otherwise
        // a single installment is saved.
        if (this.parceladoSwitch.isChecked() && !quantidadeParcelas!!.equals("")) parcelas =
            Integer.parseInt(quantidadeParcelas!!)

        // Every item keeps the purchase month and year, which is what an edit later restores.
        val mesCompraOriginal = mes
        val anoCompraOriginal = ano

        // Up to two one-month shifts: one when the best day falls after the due day, one when the
        // purchase day is on or after the best day. Example: best day 3, due day 10, purchase day
        // 15 and mes 4 give a first billing mes of 5.
        if (melhorDia > diaVencimento) {
            if (mes != 11) mes += 1
            else {
                mes = 0
                this.ano += 1
            }
        }

        if (this.dia >= melhorDia) {
            if (mes != 11) mes += 1
            else {
                mes = 0
                this.ano += 1
            }
        }

        var valorfinal: Double
        var tipo = ""

        // "VP" means the typed value is per installment, so 50 over 4 installments totals 200;
        // "VT" takes it as the total.
        if (valorParcelaRadio.isChecked()) {
            valorfinal = (valor.getValor() * Integer.parseInt(quantidadeParcelas!!)).toDouble()
            tipo = "VP"
        } else {
            valorfinal = valor.getValor().toDouble()
            tipo = "VT"
        }

        var vfinal = 0.0
        val valoresParcelas: MutableList<Double?> = ArrayList<Double?>()

        // Example: 100.0 over 3 gives two installments of 33.33 and a last one of round((100 -
        // 66.66) * 100) / 100 = 33.34, so the parts add back to the total.
        val vdivisao: Double = valorfinal / parcelas
        for (i in 0..<parcelas - 1) {
            vfinal = Math.round(vdivisao * 100.0) / 100.0
            valoresParcelas.add(vfinal)
        }

        // a última parcela absorve a diferença de arredondamento
        vfinal = Math.round((valorfinal - ((Math.round(vdivisao * 100.0) / 100.0) * (parcelas - 1))) * 100.0) / 100.0

        valoresParcelas.add(vfinal)

        val parcelasSalvas = ArrayList<CompraSalva>()

        // An edit replaces the group's old items only now that the new ones are saved.
        if (alterar) faturaItemDao.deleteItem(FaturaItem().also { it.grupoCompra = grupoCompra })
        // A fresh group id is taken for every save, edits included, and all installments of this
        // purchase share it.
        val grupo = faturaDao.nextGroupId()
        for (p in 0..<parcelas) {
            // mes reaches 12 only after the increment at the end of the loop, so it wraps to 0 and
            // the year field advances.
            if (mes == 12) {
                mes = 0
                this.ano += 1
            }
            val numeroParcela = p + 1

            // Ensures an invoice exists for the card and month before the lookup below; a new one
            // starts unpaid with 0 realised and carries this purchase's value type.
            val faturaExiste = this.faturaDao.hasInvoice(mes, this.ano, this.cartaoId)

            if (!faturaExiste) {
                var fatura = Projecao()
                fatura.cartaoId=cartaoId
                fatura.ano=this.ano
                fatura.mes=mes
                fatura.pago=0
                fatura.valorRealizado=0.0
                fatura.tipoParcela=tipo
                faturaDao.insertInvoice(fatura)
            }


            val faturaDoMes = faturaDao.findInvoiceByCard(mes, this.ano, this.cartaoId)
            val item = FaturaItem()

            item.faturaId=faturaDoMes!!.id
            // With the credit switch on, every installment is stored as a negative value.
            if (!creditSwitch.isChecked()) item.valor= valoresParcelas[p]!!
            else item.valor= -1 * valoresParcelas[p]!!
            item.descricao=descricao.getText().toString()
            item.numeroParcela=numeroParcela
            item.totalParcelas=parcelas
            item.cartaoId=cartaoId
            item.dia=dia
            item.grupoCompra=grupo
            item.mesOriginalCompra=mesCompraOriginal
            item.anoOriginalCompra=anoCompraOriginal
            item.categoria=categoria
            item.anotacoes=anotacoes.getText().toString()
            item.loja=loja

            this.faturaItemDao.insertItem(item)

            // Maps the zero-based month to its short name; any other value gives 0 and an empty
            // name.
            var mesNomeId = when (mes) {
                0 -> R.string.jan
                1 -> R.string.fev
                2 -> R.string.mar
                3 -> R.string.abr
                4 -> R.string.mai
                5 -> R.string.jun
                6 -> R.string.jul
                7 -> R.string.ago
                8 -> R.string.set
                9 -> R.string.out
                10 -> R.string.nov
                11 -> R.string.dez
                else -> 0
            }

            val nomeMes = if (mesNomeId > 0) getResources().getString(mesNomeId) else ""
            // Takes the third and fourth characters, which are the last two digits of a four-digit
            // year.
            val anoCurto = this.ano.toString().substring(2, 4)
            val labelParcela = "$nomeMes/$anoCurto"

            parcelasSalvas.add(
                CompraSalva(
                    labelParcela, item.numeroParcela,
                    item.totalParcelas,
                    item.valor
                )
            )

            // Moves to the next billing month; the wrap to January happens at the top of the next
            // pass.
            mes++
        }


        // A draft with id 0 or below has no stored row, so nothing is deleted; any exception
        // during deletion is ignored.
        if (rascunho != null) {
            if (rascunho!!.id > 0) {
                try {
                    val manager = DatabaseManager(context)
                    manager.open()
                    manager.helper.writableDatabase
                        .delete("Rascunho", "_id = " + rascunho!!.id, null)
                    manager.close()
                } catch (e: Exception) {
                }
            }
        }
        // Passes the month/year labels, installment numbers and values to the success screen and
        // closes this one.
        val intencao = Intent(this, SucessoNovaCompraActivity::class.java)
        intencao.putParcelableArrayListExtra("PARCELAS", ArrayList(parcelasSalvas))
        startActivity(intencao)
        finish()

    }

    /**
     * Computes the available limit as the card limit minus the sum of items on its unpaid
     * invoices. If the new purchase exceeds that, it shows a dialog whose continue button gets
     * FaturaDialogClickListener with projecao; otherwise it saves directly.
     */
    fun checkLimitAndSave(projecao: Projecao?) {
        val cId = this.cartaoId
        // If any query throws, this stays 0, so any positive purchase leads to the confirmation
        // dialog.
        var limiteDisponivel = 0.0
        try {
            val manager = DatabaseManager(this.cartaoDao.context)
            manager.open()
            var valorLimite = 0.0
            val cursorLimite = manager.helper.readableDatabase.query(
                "Cartao", arrayOf<String?>("limite"),
                "_id=?", arrayOf<String?>(cId.toString() + ""), null, null, null
            )
            if (cursorLimite.count > 0) {
                cursorLimite.moveToFirst()
                valorLimite = cursorLimite.getDouble(0)
            }
            cursorLimite.close()
            // Sums the items of every unpaid invoice of this card, one SUM query per invoice.
            val cursorFaturas = manager.helper.readableDatabase.query(
                "Fatura",
                arrayOf<String?>("_id", "cartaoId", "pago", "mes", "ano", "valorRealizado", "tipoParcela"),
                "pago = 0 and cartaoId = ?",
                arrayOf<String?>(cId.toString() + ""),
                null, null, null
            )
            var comprometido = 0.0
            if (cursorFaturas.count > 0) {
                cursorFaturas.moveToFirst()
                do {
                    val fId = cursorFaturas.getInt(0)
                    val cursorItens = manager.helper.readableDatabase.query(
                        "FaturaItem",
                        arrayOf<String?>("SUM(valor)"),
                        "faturaId = ?",
                        arrayOf<String?>(fId.toString() + ""),
                        null, null, null
                    )
                    if (cursorItens.count > 0) {
                        cursorItens.moveToFirst()
                        comprometido += cursorItens.getDouble(0)
                    }
                    cursorItens.close()
                } while (cursorFaturas.moveToNext())
            }
            cursorFaturas.close()
            // An edit's old items are still stored here and are replaced by the new ones.
            if (alterar) manager.helper.readableDatabase.rawQuery(
                "SELECT SUM(i.valor) FROM FaturaItem i INNER JOIN Fatura f ON f._id = i.faturaId WHERE f.pago = 0 AND i.grupoCompra = ?",
                arrayOf(grupoCompra.toString())).use { if (it.moveToFirst()) comprometido -= it.getDouble(0) }
            manager.close()
            // Example: limit 1000, unpaid items 700, and an edited group worth 100 give 1000 - 600
            // = 400 available.
            limiteDisponivel = valorLimite - comprometido
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (this.quantidadeParcelas == null || this.quantidadeParcelas.equals("")) this.quantidadeParcelas = "1"
        if (this.parceladoSwitch.isChecked()) this.quantidadeParcelas = this.parcelasField.getText().toString()

        var valorNovaCompra = 0.0
        // With neither radio checked the purchase counts as 0, so the dialog appears only when the
        // available limit is negative.
        if (this.valorTotalRadio.isChecked()) {
            valorNovaCompra = this.valor.getValor().toDouble()
        } else if (this.valorParcelaRadio.isChecked()) {
            valorNovaCompra = this.valor.getValor().toDouble() * this.quantidadeParcelas!!.toDouble()
        }

        // The check is strict, so a purchase equal to the available limit is saved without asking.
        if (limiteDisponivel < valorNovaCompra) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.fatura)
            builder.setMessage(this.resources.getString(R.string.mensagem_limite_insuficiente))
            builder.setPositiveButton(R.string.continuar, FaturaDialogClickListener(this, projecao))
            builder.setNegativeButton(R.string.cancelar, EmptyDialogClickListener.INSTANCE)
            builder.show()
        } else {
            this.salvarParcelas()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 1 returns from the category screen and request 2 from the store screen; both
        // expect a "parametro" bundle in the result.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            val bundle = data!!.getBundleExtra("parametro")
            val novaCategoria = bundle!!.getSerializable("categoria") as NamedValue?

            if (novaCategoria != null) {
                // The list is reloaded so the newly created category is present before it is
                // selected.
                val lista: ArrayList<NamedValue> = this.categoriaDao.getAll()
                val item: NamedValue? = lista.firstOrNull() { it.id == novaCategoria.id }

                this.categoriaSelector.setItems(lista, item)

                val indice = lista.indexOfFirst() { it.id == novaCategoria.id }

                categoriaSelector.setPositionByIndex(indice)
                // Only the name is stored, which is what salvarParcelas writes into each item.
                this.categoria = novaCategoria.nome
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            val bundle = data!!.getBundleExtra("parametro")
            val novaLoja = bundle!!.getSerializable("loja") as Conta?

            if (novaLoja != null) {
                // The store is kept even if it is not found among the active stores below.
                this.loja = novaLoja

                val lojas: ArrayList<Conta> = this.lojaDao.getActiveStores()
                val item: Conta? = lojas.firstOrNull() { it.id == novaLoja.id }

                this.lojaSelector.setItems(lojas, item)

                val indice = lojas.indexOfFirst() { it.id == novaLoja.id }

                lojaSelector.setPositionByIndex(indice)
            }
        }
    }

}
