/*
 * Shows a purchase filter form with category, store and card pickers plus start and end date
 * fields. onCreate fills each picker with its saved rows under an "all" placeholder and attaches a
 * setter object built around this activity. It then pre-fills the dates with the first day of the
 * current month and today. The date fields open showDatePicker through listener objects, and the
 * filter button hands the activity to ApplyFilterListener.
 */
package com.lanrarix.activity

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import app.dao.CartaoDao
import app.dao.CategoriaDao
import app.dao.LojaDao
import app.db.DatabaseManager
import app.listeners.ApplyFilterListener
import app.listeners.EditTextDateSetListener
import app.listeners.OpenEndDateListener
import app.listeners.OpenStartDateListener
import app.listeners.SetFilterCartaoSetter
import app.listeners.SetFilterLojaSetter
import app.listeners.SetFilterCategoriaSetter
import app.model.Cartao
import app.model.Conta
import app.model.NamedValue
import com.lanrarix.R
import com.lanrarix.controles.AutoCompleteTextViewCustom
import com.google.android.material.textfield.TextInputEditText
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class TelaFiltrar : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    var categoryInput: AutoCompleteTextViewCustom<NamedValue>? = null
    var storeInput: AutoCompleteTextViewCustom<Conta>? = null
    var cardInput: AutoCompleteTextViewCustom<Cartao>? = null
    /**
     * The repositories are created with the activity as context at construction, before onCreate
     * runs; they are only queried from onCreate on.
     */
    val cardRepository = CartaoDao(this)
    @JvmField var selectedCard: Cartao? = null
    val categoryRepository = CategoriaDao(this)
    @JvmField var selectedCategory: NamedValue? = null
    val storeRepository = LojaDao(this)
    @JvmField var selectedStore: Conta? = null

    /**
     * Opens a date dialog at the date currently in editText, parsed as dd/MM/yyyy. Calendar.MONTH
     * is zero-based, as DatePickerDialog expects, so 05/03/yyyy opens on month index 2, day 5. The
     * dialog's listener is built around the same field.
     */
    fun showDatePicker(editText: TextInputEditText) {
        val listener = EditTextDateSetListener(editText)
        val formatedTextValue = editText.text.toString()
        val date = try {
            val format = SimpleDateFormat("dd/MM/yyyy")
            val calendar = GregorianCalendar()
            calendar.time = format.parse(formatedTextValue)
            calendar
        } catch (ex: Exception) {
            null
        }

        val year = date!!.get(Calendar.YEAR)
        val month = date.get(Calendar.MONTH)
        val day = date.get(Calendar.DAY_OF_MONTH)
        val dialogDate = DatePickerDialog(this, listener, year, month, day)
        dialogDate.show()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tela_filtrar)

        toolbar = findViewById(R.id.toolbar)!!
        categoryInput = findViewById(R.id.edtCategoria)
        storeInput = findViewById(R.id.edtLoja)
        cardInput = findViewById(R.id.edtCartao)
        val btnFiltrar: Button = findViewById(R.id.btnFiltrar)!!
        val edtDataInicial: TextInputEditText = findViewById(R.id.edtDataInicialCompra)!!
        val edtDataFinal: TextInputEditText = findViewById(R.id.edtDataFinalCompra)!!

        btnFiltrar.setOnClickListener(ApplyFilterListener(this))

        //abrir o datepicker ao clicar no campo de texto
        edtDataInicial.setOnClickListener(OpenStartDateListener(this))

        edtDataFinal.setOnClickListener(OpenEndDateListener(this))

        toolbar.title = resources.getString(R.string.pesquisar_compras)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The store placeholder below uses id 0, and TelaResultadoPesquisa adds a store condition
        // only for ids above 0. A category whose text matches the "todas" string is likewise
        // ignored there.
        categoryInput?.let {
            val categories = categoryRepository.all

            val defaultCategory = NamedValue(0, getString(R.string.todas), "")

            AutoCompleteTextViewCustom.setEntries(it,
                categories,
                -1,
                defaultCategory,
                SetFilterCategoriaSetter(this), null, 16
            )
        }

        storeInput?.let {
            val stores = storeRepository.allStores

            val defaultStore = Conta(0, getString(R.string.todas), "")

            // A null store list becomes an empty one, so the picker still gets its placeholder.
            AutoCompleteTextViewCustom.setEntries(it,
                stores?.toList() ?: listOf<Conta>(),
                -1,
                defaultStore,
                SetFilterLojaSetter(this), null, 16
            )
        }

        cardInput?.let {
            // Cards are read straight from the Cartao table in the repository's column order and
            // sort order. Any failure is printed and leaves cards null, which becomes an empty
            // list, so the picker still shows its placeholder.
            var cards: ArrayList<Cartao>? = null
            try {
                val databaseManager = DatabaseManager(cardRepository.context)
                databaseManager.open()
                val orderBy = cardRepository.ordenacao
                val cursor = databaseManager.helper.readableDatabase
                    .query("Cartao", cardRepository.columns, null, null, null, null, orderBy)
                val list = ArrayList<Cartao>()
                while (cursor.moveToNext()) {
                    val card = Cartao()
                    // These indices assume cardRepository.columns lists id, nome and limite first, with
                    // melhorDia at 4 and diaVencimento at 5. Index 3 is not read.
                    card.id = cursor.getInt(0)
                    card.nome = cursor.getString(1)
                    card.limite = cursor.getDouble(2)
                    card.melhorDia = cursor.getInt(4)
                    card.diaVencimento = cursor.getInt(5)
                    list.add(card)
                }
                cursor.close()
                databaseManager.close()
                cards = list
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            AutoCompleteTextViewCustom.setEntries(it,
                cards ?: listOf<Cartao>(),
                -1,
                Cartao().apply { nome = getString(R.string.todos) },
                SetFilterCartaoSetter(this), null, 16
            )
        }

        // The start date is the first day of the current month without zero-padding, so month
        // index 2 gives "01/3/yyyy". SimpleDateFormat still parses a one-digit month with the
        // dd/MM/yyyy pattern used in showDatePicker.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val monthOfYear = Calendar.getInstance().get(Calendar.MONTH)
        edtDataInicial.setText(StringBuilder("01/").append(monthOfYear + 1).append('/').append(year).toString())
        val today = Date()
        val calendar: Calendar = GregorianCalendar()
        calendar.time = today
        val endDay = calendar[Calendar.DAY_OF_MONTH]
        val endMonth = calendar[Calendar.MONTH]
        val endYear = calendar[Calendar.YEAR]
        // The end date is today, in the same unpadded day/month/year form.
        edtDataFinal.setText("$endDay/${(endMonth + 1)}/$endYear")
    }

    /**
     * Closes the form on the home arrow; every menu item returns true.
     */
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
