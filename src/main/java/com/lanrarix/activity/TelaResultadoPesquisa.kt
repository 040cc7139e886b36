/*
 * Runs a purchase search and lists the matching installments. onCreate sets up the list and
 * immediately starts TelaFiltrar with request code 1. When that returns RESULT_OK,
 * onActivityResult reads a FiltroCompra into filter and runs a DialogBackgroundTask with this
 * activity as the TaskCallback. doWork turns filter into a SQL where clause and reads matching
 * FaturaItem rows into purchases; onSuccess() puts them in a PurchaseSearchAdapter, which also
 * receives this activity, and toggles the empty-state layout. onSuccess(entity) offers an options
 * dialog for a chosen item.
 */
package com.lanrarix.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PurchaseSearchAdapter
import app.dao.FaturaItemDao
import app.db.DatabaseManager
import app.listeners.ResultadoItemOptionsListener
import app.model.FaturaItem
import app.model.FiltroCompra
import app.cartao.util.DialogBackgroundTask
import app.cartao.util.ResultCallback
import app.cartao.util.TaskCallback
import com.lanrarix.R
import com.lanrarix.controles.AdsComponent
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

open class TelaResultadoPesquisa : AppCompatActivity(), TaskCallback, ResultCallback<FaturaItem> {
    lateinit var toolbar: Toolbar
    lateinit var adsComponent: AdsComponent
    lateinit var recyclerView: RecyclerView
    lateinit var emptyLayout: RelativeLayout
    var adapter: PurchaseSearchAdapter? = null
    /**
     * Left null when doWork fails, which onSuccess() treats as nothing to show.
     */
    var purchases: ArrayList<FaturaItem>? = null
    /**
     * Set only from the result of TelaFiltrar; doWork requires it to be non-null.
     */
    var filter: FiltroCompra? = null

    /**
     * Called with the chosen FaturaItem. The listener receives the index of the tapped entry, so
     * the order of options decides which index means which action.
     */
    override fun onSuccess(entity: FaturaItem?) {
        val item = entity as FaturaItem

        val options: Array<String> = arrayOf<String>(
            resources.getString(R.string.ir_para_fatura),
            resources.getString(R.string.editar_compra),
            resources.getString(R.string.excluir_compra)
        )

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.escolhaOpcao)
        builder.setItems(options, ResultadoItemOptionsListener(this, item))
        builder.show()
    }

    /**
     * Builds the where clause one condition at a time, joining each later one with " AND", while
     * parametros grows in the same order as the ? marks. For example, descricao "cafe" with lojaId
     * 3 gives "descricao like ? AND lojaId = ?" with the parameters "%cafe%" and "3". Any
     * exception, including the non-null asserts, makes purchases null.
     */
    override fun doWork() {
        val purchaseItemRepository = FaturaItemDao(this)

        val filter = filter!!

        purchases = try {
            val databaseManager = DatabaseManager(this)
            databaseManager.open()

            val filtros = StringBuilder()
            val parametros = ArrayList<String?>()

            // An empty or null description adds nothing; otherwise it matches as a substring
            // anywhere in descricao.
            if (filter.descricao != null && filter.descricao != "") {

                filtros.append("descricao like ?")
                parametros.add("%" + filter.descricao + "%")

            }

            if (filter.categoria != null && filter.categoria != "") {
                // Text equal, ignoring case, to the "selecione" or "todas" strings means no
                // category filter; any other text must equal categoria exactly.
                if (filter.categoria!!.lowercase(Locale.getDefault()) != resources.getString(R.string.selecione).lowercase(Locale.getDefault())
                    && filter.categoria!!.lowercase(Locale.getDefault()) != resources.getString(R.string.todas).lowercase(Locale.getDefault())
                ) {
                    if (filtros.isNotEmpty()) {
                        filtros.append(" AND")
                    }
                    filtros.append(" categoria = ?")
                    parametros.add(filter.categoria)
                }
            }

            //caso o usuário tenha escolhido alguma loja, filtra designando a pesquisa somente para o id dela
            val storeId = filter.lojaId
            // Zero or negative ids add no condition.
            if (storeId > 0) {
                if (filtros.isNotEmpty()) {
                    filtros.append(" AND")
                }
                filtros.append(" lojaId = ?")
                parametros.add(storeId.toString())
            }


            val startText = filter.dataInicial
            var startValid = false
            try {
                SimpleDateFormat("dd/MM/yyyy").parse(startText)
                startValid = true
            } catch (ignored: Exception) {
            }
            // The date range is applied only when both dates parse; if either fails, purchases of
            // every date are kept.
            if (startValid) {
                //caso a data final seja válida, filtra
                val endText = filter.dataFinal
                var endValid = false
                try {
                    SimpleDateFormat("dd/MM/yyyy").parse(endText)
                    endValid = true
                } catch (ignored: Exception) {
                }
                // Both texts already parsed above, so dtInicial and dtFinal are non-null here.
                if (endValid) {
                    val startDate = filter.dataInicial
                    val dtInicial = try {
                        val calendar = GregorianCalendar()
                        calendar.time = SimpleDateFormat("dd/MM/yyyy").parse(
                            startDate
                        )
                        calendar
                    } catch (ex: Exception) {
                        null
                    }
                    val endDate = filter.dataFinal
                    val dtFinal = try {
                        val calendar = GregorianCalendar()
                        calendar.time = SimpleDateFormat("dd/MM/yyyy").parse(
                            endDate
                        )
                        calendar
                    } catch (ex: Exception) {
                        null
                    }
                    if (filtros.isNotEmpty()) {
                        filtros.append(" AND")
                    }
                    // dataCompra is the alias built in the select below as
                    // anoOriginalCompra-mesOriginalCompra-dia, zero-padded so that the text
                    // compares in date order.
                    filtros.append("  dataCompra BETWEEN ? and ?")
                    // Built as year-month-day, zero-padded like dataCompra. The month is the
                    // zero-based Calendar.MONTH, so 05/03/yyyy becomes "yyyy-02-05".
                    val comecar_em = String.format(Locale.US, "%04d-%02d-%02d",
                        dtInicial!![Calendar.YEAR], dtInicial[Calendar.MONTH], dtInicial[Calendar.DAY_OF_MONTH])
                    parametros.add(comecar_em)

                    val terminar_em = String.format(Locale.US, "%04d-%02d-%02d",
                        dtFinal!![Calendar.YEAR], dtFinal[Calendar.MONTH], dtFinal[Calendar.DAY_OF_MONTH])
                    parametros.add(terminar_em)
                }
            }

            //caso o usuário tenha escolhido algum cartão, filtra designando a pesquisa somente para o id dele
            val cartaoId = filter.cartaoId
            // Same rule as the store: only positive card ids filter.
            if (cartaoId > 0) {
                if (filtros.isNotEmpty()) {
                    filtros.append(" AND")
                }
                filtros.append(" cartaoId = ?")
                parametros.add(cartaoId.toString())
            }

            // With no conditions the plain table query is used. Both branches sort by card, year,
            // month and installment.
            val cursor = if (filtros.isNotEmpty()) {
                // $filtros is only ever built from fixed fragments; user values travel through
                // parametros as bound arguments.
                databaseManager.helper.readableDatabase.rawQuery("select _id, faturaId, valor, descricao, numeroParcela, totalParcelas, cartaoId, dia, grupoCompra, mesOriginalCompra, anoOriginalCompra, categoria, anotacoes, lojaId, printf('%04d-%02d-%02d', anoOriginalCompra, mesOriginalCompra, dia) as dataCompra from FaturaItem where $filtros order by cartaoId, anoOriginalCompra, mesOriginalCompra, numeroParcela", parametros.toTypedArray())
            } else {
                databaseManager.helper.readableDatabase.query("FaturaItem", purchaseItemRepository.columns, null, null, null, null, "cartaoId, anoOriginalCompra, mesOriginalCompra, numeroParcela")
            }

            val purchaseItens = ArrayList<FaturaItem>()
            // The count check keeps the do-while from reading a row from an empty cursor. Each row
            // becomes a FaturaItem through readItem, which also gets the open databaseManager.
            if (cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    val item = purchaseItemRepository.readItem(cursor, databaseManager)
                    purchaseItens.add(item)
                } while (cursor.moveToNext())
            }
            cursor.close()
            databaseManager.close()
         purchaseItens
        } catch (ex: Exception) {
            null
        }
    }

    fun onItemSelected() {}

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the call in onCreate. A cancelled filter screen runs no search
        // and leaves the list without an adapter.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The filter arrives as a Serializable named "filtro" inside the "parametro"
                // bundle extra.
                filter = data!!
                    .getBundleExtra("parametro")!!.getSerializable("filtro") as FiltroCompra?

                DialogBackgroundTask(
                    this,
                    this,
                    R.string.realizando_pesquisa
                ).execute()
            }
        }
    }

    /**
     * Replaces the adapter on each successful search, and the empty layout shows only when no rows
     * matched. A null purchases list leaves the screen as it was.
     */
    override fun onSuccess() {
        if (purchases != null) {
            adapter = PurchaseSearchAdapter(this, purchases!!, this)
            if (adapter!!.itemCount == 0) {
                emptyLayout.visibility = View.VISIBLE
            } else {
                emptyLayout.visibility = View.GONE
            }
            recyclerView.adapter = adapter
        }
    }

    /**
     * The search screen is launched at once, so this activity only shows results after a filter
     * comes back through onActivityResult.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tela_filtro_resultado)

        recyclerView = findViewById(R.id.lista)!!
        emptyLayout = findViewById(R.id.layoutNenhum)!!
        adsComponent = findViewById(R.id.propaganda)!!
        val coordinatorLayout: CoordinatorLayout? = findViewById(R.id.coordinatorLayout)

        toolbar = findViewById(R.id.toolbar)!!
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        layoutManager.setOrientation(
            LinearLayoutManager.VERTICAL
        )
        // Fixed size tells RecyclerView that changes to its items do not resize the list view
        // itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager

        toolbar.title = resources.getString(R.string.compras_realizadas)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        //abrir a tela de pesquisa
        startActivityForResult(Intent(this, TelaFiltrar::class.java), 1)
    }

    /**
     * The ad view follows the activity lifecycle: it is paused, resumed and destroyed along with
     * it.
     */
    public override fun onPause() {
        super.onPause()
        adsComponent.pause()
    }

    public override fun onResume() {
        super.onResume()
        adsComponent.resume()
    }

    public override fun onDestroy() {
        super.onDestroy()
        adsComponent.destroy()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }

        return true
    }

    /**
     * Only casts the entity and calls the empty onItemSelected; nothing is shown for a failure.
     */
    override fun onFailure(entity: FaturaItem?) {
        val item = entity as FaturaItem

        onItemSelected()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
