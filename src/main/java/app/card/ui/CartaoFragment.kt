/*
 * Shows the user's credit cards in a list, each with its current and next invoice, remaining limit
 * and due status, plus a combined total row and a profile tip. onActivityCreated sets up the
 * views, preferences and CartaoDao, may load an interstitial, schedules CartaoFacilService and can
 * show a one-time welcome dialog. Loading goes through runAsync(this): doWork queries the database
 * and stores the result in listaCartoes, and onSuccess builds the adapters from that field.
 * onSuccess shows nothing until doWork has produced a list. onResume counts down to the
 * interstitial and reloads while listaCartoes is still null, and onActivityResult reloads after an
 * OK result.
 */
package app.card.ui

import android.app.Activity
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanrarix.CartaoFacilService
import com.lanrarix.R
import com.lanrarix.controles.AdsComponent
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.backup.firebase.FirebaseUserRepository
import app.cartao.util.AppState
import app.cartao.util.OnCartaoClickedCallback
import app.cartao.util.DateHelper
import app.cartao.util.FirstLaunchPrefs
import app.cartao.util.TaskCallback
import app.adapter.CartaoAdapter
import app.adapter.CardTotalAdapter
import app.adapter.TipAdapter
import app.dao.CartaoDao
import app.db.DatabaseManager
import app.model.Banco
import app.model.Categoria
import app.model.Cartao
import app.model.CartaoTotal
import app.model.Dica
import app.model.Situacao
import app.dao.NomeComparator
import app.dao.DiaVencimentoComparator
import app.card.ui.OpenDraftCardLambda
import app.card.ui.OpenTotalFaturasLambda
import app.card.ui.NotifyTipInsertedLambda
import app.card.ui.InterstitialLoadCallback
import app.card.ui.AddCartaoClickListener
import app.card.ui.AddFaturaResultListener
import app.card.ui.OpenFaturasLambda
import app.card.ui.AddCardResultListener
import app.card.ui.CartaoOptionsDialogLambda
import app.card.ui.OpenAddFaturaLambda
import app.card.ui.OpenExplanationDialogListener
import app.util.AppUtils

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The fragment is its own TaskCallback, so the work and the completion step handed to runAsync are
 * this fragment's doWork and onSuccess.
 */
class CartaoFragment : BaseFragment(), TaskCallback {

    /**
     * Set in onActivityCreated. While it is null, doWork builds no list.
     */
    @JvmField var cartaoDao: CartaoDao? = null
    private var cardsList: RecyclerView? = null
    private var preferences: SharedPreferences? = null
    @JvmField var interstitialAd: InterstitialAd? = null
    private lateinit var cardAdapter: CartaoAdapter
    private lateinit var cardTotalAdapter: CardTotalAdapter
    lateinit var tipAdapter: TipAdapter
    /**
     * True when the "informacoesCartoes" preference is "1". It decides whether each card's saldo
     * keeps the remaining limit or is replaced by the current invoice value.
     */
    private var showRemainingLimit: Boolean = false
    private var layoutEmpty: RelativeLayout? = null
    private var fab: FloatingActionButton? = null
    private var contadores: FirstLaunchPrefs? = null
    private var clickListener: OnCartaoClickedCallback? = null
    /**
     * Result of doWork. Null means not loaded yet or the last load threw, and both onResume and
     * onSuccess test for that.
     */
    private var listaCartoes: ArrayList<Cartao>? = null
    /**
     * Created on first access, which is the profile check in onSuccess.
     */
    private val userRepository by lazy {
        FirebaseUserRepository()
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed. The Activity Result API requires registration before the fragment is started.
     */
    @JvmField val addCardLauncher = this.registerForActivityResult(StartActivityForResult(), AddCardResultListener(this))

    @JvmField val addFaturaLauncher = this.registerForActivityResult(StartActivityForResult(), AddFaturaResultListener(this))

    override fun onPause() {
        super.onPause()
        pauseAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyAds()
    }

    /**
     * Keeps the activity as the card click callback when it implements OnCartaoClickedCallback.
     * Otherwise clickListener stays null and only an error is logged.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            clickListener = activity as OnCartaoClickedCallback
        } catch (e: ClassCastException) {
            Log.e("CartaoFragment", "$activity must implement OnCartaoClickedCallback")
        }

    }

    /**
     * Builds the full card list from the database. A raw query returns one summary row per holder
     * card, then per-card queries and CartaoDao calls fill in bandeira, banco, totals, due dates
     * and status. Any exception leaves listaCartoes null.
     */
    override fun doWork() {
        val situation = Cartao.Status.CartaoVenceHoje
        // Both reads default to "1", so a missing preference counts as showing the remaining
        // limit.
        val value = preferences!!.getString("informacoesCartoes", "1")
        Log.i("infoCartoes", value!!)
        showRemainingLimit = preferences!!.getString("informacoesCartoes", "1") == "1"

        val dao = cartaoDao
        var lista: ArrayList<Cartao>? = null
        if (dao != null) {
            try {
                val cartoes = ArrayList<Cartao>()
                val calendar: Calendar = GregorianCalendar()
                calendar.time = Date()
                var mesAtual = calendar.get(Calendar.MONTH)
                var anoAtual = calendar.get(Calendar.YEAR)
                var mesFatura = calendar.get(Calendar.MONTH)
                var anoFatura = calendar.get(Calendar.YEAR)
                // Next month with year rollover: month 11 becomes 0 of the following year, and any
                // other month just adds one, e.g. mesFatura 4 becomes 5 in the same year.
                if (mesFatura == 11) {
                    anoFatura++
                    mesFatura = 0
                } else {
                    mesFatura++
                }
                // The manager stays open for the whole loop and is closed after the cursor,
                // because every per-card query below goes through its helper.
                val dbManager = DatabaseManager(dao.context)
                dbManager.open()
                val resources = dao.context.resources
                // Month name of the next month, used here only for the log line.
                val mesExtenso = when (mesFatura) {
                    0 -> resources.getString(R.string.janeiro)
                    1 -> resources.getString(R.string.fevereiro)
                    2 -> resources.getString(R.string.marco)
                    3 -> resources.getString(R.string.abril)
                    4 -> resources.getString(R.string.maio)
                    5 -> resources.getString(R.string.junho)
                    6 -> resources.getString(R.string.julho)
                    7 -> resources.getString(R.string.agosto)
                    8 -> resources.getString(R.string.setembro)
                    9 -> resources.getString(R.string.outubro)
                    10 -> resources.getString(R.string.novembro)
                    11 -> resources.getString(R.string.dezembro)
                    else -> ""
                }
                Log.i("listar cartes", "mesExtenso = $mesExtenso")
                // ordem is compared with column names after the loop to pick the in-memory sort.
                val ordem = dao.getOrdenacao()
                val ordemColuna = "c.$ordem"
                // limiteRestante is the card limit minus items on unpaid invoices plus payments on
                // those invoices, e.g. limit 1000, unpaid items 300 and payments 100 give 800.
                // valorProximoMes sums unpaid items for the month and year bound to the first two
                // placeholders. Only cards with idCartaoTitular 0 or null are selected, and their
                // additional cards are attached below.
                val sql = "SELECT " +
                        "c._id, c.nome, c.limite, c.bandeiraId, c.bancoId, c.melhorDia, c.diaVencimentoFatura, " +
                        "(c.limite - (SELECT IFNULL(SUM(valor), 0) FROM FaturaItem INNER JOIN Fatura ON Fatura._id = FaturaItem.faturaId INNER JOIN Cartao ON Cartao._id = Fatura.cartaoId\tWHERE Cartao._id = c._id AND Fatura.pago = 0) + " +
                        "(SELECT IFNULL(SUM(valor), 0) FROM Pagamento INNER JOIN Fatura ON Fatura._id = Pagamento.faturaId INNER JOIN Cartao ON Cartao._id = Fatura.cartaoId\tWHERE Cartao._id = c._id AND Fatura.pago = 0) " +
                        ") AS limiteRestante, " +
                        "(SELECT IFNULL(SUM(valor), 0) FROM FaturaItem INNER JOIN Fatura ON Fatura._id = FaturaItem.faturaId INNER JOIN Cartao ON Cartao._id = Fatura.cartaoId WHERE Cartao._id = c._id AND Fatura.pago = 0 AND Fatura.mes = ? AND Fatura.ano = ?) AS valorProximoMes, " +
                        "c.idCartaoTitular, c.tipoFechamentoFixo  " +
                        "FROM Cartao AS c " +
                        "WHERE c.idCartaoTitular = 0 or c.idCartaoTitular is null " +
                        "order by ?"
                // The three bind arguments fill the month, year and order placeholders in that
                // order.
                val cursor = dbManager.helper.readableDatabase
                        .rawQuery(sql, arrayOf(mesFatura.toString(), anoFatura.toString(), ordemColuna))
                // With no rows the loop is skipped and an empty list is stored, which onSuccess
                // shows as the empty layout.
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    do {
                        // Each card starts from the current month and the next one; the lookups
                        // below replace them with the card's own earliest unpaid invoice.
                        mesAtual = calendar.get(Calendar.MONTH)
                        anoAtual = calendar.get(Calendar.YEAR)
                        mesFatura = if (mesAtual == 11) 0 else mesAtual + 1
                        anoFatura = if (mesAtual == 11) anoAtual + 1 else anoAtual
                        val cartao = dao.cursorToCartao(cursor)
                        // Read from the raw query before any per-card query runs. It is the base
                        // for saldo below.
                        val limiteRestante = cursor.getDouble(cursor.getColumnIndex("limiteRestante"))
                        // Column 0 is c._id. Additional cards of this holder card are attached
                        // only when the lookup returns a list.
                        val compras = dao.findAdicionais(cursor.getInt(0))
                        if (compras != null) {
                            cartao!!.compras = compras
                        }
                        val readableDatabase = dbManager.helper.readableDatabase
                        val colunas = arrayOf("_id", "cartaoId", "pago", "mes", "ano", "valorRealizado", "tipoParcela")
                        // The earliest unpaid invoice (ordered by ano, mes) replaces
                        // mesFatura/anoFatura, which feed valorComprometido below. If the card has
                        // no unpaid invoice, next month is kept.
                        val cursorFatura = readableDatabase.query("Fatura", colunas, "pago = 0 and cartaoId = ?",
                                AppUtils.selectionArgs(cartao!!.id), null, null, "ano, mes")
                        if (cursorFatura.count > 0) {
                            cursorFatura.moveToFirst()
                            mesFatura = cursorFatura.getInt(cursorFatura.getColumnIndex("mes"))
                            anoFatura = cursorFatura.getInt(cursorFatura.getColumnIndex("ano"))
                        }
                        cursorFatura.close()

                        // An id of 0 or less means no bandeira, and cartao.grupo is left as it
                        // is. The same applies to bancoId below.
                        if (cursor.getInt(cursor.getColumnIndex("bandeiraId")) > 0) {
                            val cursorBandeira = dbManager.helper.readableDatabase
                                    .query("Bandeira", arrayOf("_id", "nome", "ativo"), "_id = ?",
                                            AppUtils.selectionArgs(cursor.getInt(cursor.getColumnIndex("bandeiraId"))), null, null, null)
                            if (cursorBandeira.count > 0) {
                                cursorBandeira.moveToFirst()
                                val bandeira = Categoria()
                                bandeira.id = cursorBandeira.getInt(cursorBandeira.getColumnIndex("_id"))
                                bandeira.nome = cursorBandeira.getString(cursorBandeira.getColumnIndex("nome"))
                                // Only a stored 1 reads as active; any other value gives false.
                                // The same rule applies to Banco below.
                                bandeira.ativo = cursorBandeira.getInt(cursorBandeira.getColumnIndex("ativo")) == 1
                                cartao.grupo = bandeira
                            }
                            cursorBandeira.close()
                        }

                        if (cursor.getInt(cursor.getColumnIndex("bancoId")) > 0) {
                            val cursorBanco = dbManager.helper.readableDatabase
                                    .query("Banco", arrayOf("_id", "nome", "ativo"), "_id = ?",
                                            AppUtils.selectionArgs(cursor.getInt(cursor.getColumnIndex("bancoId"))), null, null, null)
                            if (cursorBanco.count > 0) {
                                cursorBanco.moveToFirst()
                                cartao.tipo = Banco(cursorBanco.getInt(cursorBanco.getColumnIndex("_id")),
                                        cursorBanco.getString(cursorBanco.getColumnIndex("nome")),
                                        cursorBanco.getInt(cursorBanco.getColumnIndex("ativo")) == 1)
                            }
                            cursorBanco.close()
                        }

                        // saldo subtracts what the card's additional cards owe in the invoice
                        // month just chosen, e.g. limiteRestante 800 and 120 from adicionais give
                        // 680.
                        cartao.resumo.saldo = limiteRestante - dao.getTotalValorAdicionais(cursor.getInt(0), mesFatura, anoFatura)

                        // Walks the same unpaid invoices in ano, mes order. The first row sets the
                        // month, and the loop adds up the balances of all of them.
                        val cursorFaturas = dbManager.helper.readableDatabase
                                .query("Fatura",
                                        arrayOf("_id", "cartaoId", "pago", "mes", "ano", "valorRealizado", "tipoParcela"),
                                        "pago = 0 and cartaoId = ?", AppUtils.selectionArgs(cartao.id), null, null, "ano, mes")
                        if (cursorFaturas.count > 0) {
                            cursorFaturas.moveToFirst()
                            // mesAtual/anoAtual become the month of the earliest unpaid invoice.
                            // They drive vencimento and valorAtual, and they set the "next" month
                            // computed below. With no unpaid invoice they stay the current month.
                            mesAtual = cursorFaturas.getInt(cursorFaturas.getColumnIndex("mes"))
                            anoAtual = cursorFaturas.getInt(cursorFaturas.getColumnIndex("ano"))
                            var total = 0.0
                            // valorTotal is, over every unpaid invoice, items minus payments, e.g.
                            // invoices with items 200 and 150 and a payment of 50 on the first
                            // give 300.
                            do {
                                val faturaId = cursorFaturas.getInt(0)
                                val cursorItens = dbManager.helper.readableDatabase
                                        .query("FaturaItem", arrayOf("SUM(valor)"), "faturaId = ?", AppUtils.selectionArgs(faturaId),
                                                null, null, null)
                                if (cursorItens.count > 0) {
                                    cursorItens.moveToFirst()
                                    total += cursorItens.getDouble(0)
                                }
                                cursorItens.close()
                                val cursorPagamentos = dbManager.helper.readableDatabase
                                        .query("Pagamento", arrayOf("SUM(valor)"), "faturaId = ?", AppUtils.selectionArgs(faturaId),
                                                null, null, null)
                                if (cursorPagamentos.count > 0) {
                                    cursorPagamentos.moveToFirst()
                                    total -= cursorPagamentos.getDouble(0)
                                }
                                cursorPagamentos.close()
                            } while (cursorFaturas.moveToNext())
                            cartao.resumo.valorTotal = total
                        } else {
                            cartao.resumo.valorTotal = 0.0
                        }
                        cursorFaturas.close()

                        // One month after the earliest unpaid invoice, or after the current month
                        // when there is none. Month 11 rolls over to 0 of the next year.
                        val anoSeguinte: Int
                        val mesSeguinte: Int
                        if (mesAtual == 11) {
                            anoSeguinte = anoAtual + 1
                            mesSeguinte = 0
                        } else {
                            anoSeguinte = anoAtual
                            mesSeguinte = mesAtual + 1
                        }
                        // An empty string from the dao means no next due date and gives "Venc.:
                        // ND".
                        val vencimentoProximo = dao.getVencimentoFormatado(cartao, mesSeguinte, anoSeguinte)!!
                        if (vencimentoProximo.length > 0) {
                            val resumo = cartao.resumo
                            // Reformats an "MM/dd/yyyy" string as day and short month name. If
                            // parsing fails, the text becomes "Venc.: " with nothing after it.
                            val dataFormatada = try {
                                SimpleDateFormat("dd/MMM").format(SimpleDateFormat("MM/dd/yyyy").parse(vencimentoProximo))
                            } catch (e: Exception) {
                                ""
                            }
                            resumo.vencimentoProximo = "Venc.: $dataFormatada"
                        } else {
                            cartao.resumo.vencimentoProximo = "Venc.: ND"
                        }

                        // Two decimals with the default locale's currency symbol in front. For
                        // example, 1234.5 becomes the symbol, a space and 1234.50, written with
                        // the locale's decimal separator.
                        val format = DecimalFormat("0.00")
                        val simbolo = Currency.getInstance(Locale.getDefault()).symbol + " "
                        val valorProximo = dao.getTotalFaturasMes(mesSeguinte, anoSeguinte, cartao.id)
                        // A next-month total of zero or less is shown as "ND" rather than as an
                        // amount.
                        cartao.resumo.valorProximo = if (valorProximo > 0.0) {
                            "Valor: " + simbolo + format.format(valorProximo)
                        } else {
                            "Valor: ND"
                        }
                        // The current due date uses the card's due day in the month of the
                        // earliest unpaid invoice, or the current month.
                        cartao.resumo.vencimento = "Venc.: " +
                                DateHelper.INSTANCE.formatDate(cursor.getInt(cursor.getColumnIndex("diaVencimentoFatura")), mesAtual, anoAtual, "dd/MMM")
                        // The current invoice value is taken for that same month.
                        val valorAtual = dao.getValorFatura(cartao, mesAtual, anoAtual)
                        cartao.resumo.valor = "Valor: " + simbolo + format.format(valorAtual)
                        val resumo = cartao.resumo
                        // valorPago always holds the current invoice value. saldo is swapped to it
                        // only when the remaining limit is not shown.
                        resumo.valorPago = valorAtual
                        if (!showRemainingLimit) {
                            resumo.saldo = valorAtual
                        }

                        // Today's date, because calendar is never changed inside the loop.
                        val dia = calendar.get(Calendar.DAY_OF_MONTH)
                        val mes = calendar.get(Calendar.MONTH)
                        val ano = calendar.get(Calendar.YEAR)
                        // Checks run in order: due today, then not overdue with 1 to 3 days left,
                        // else overdue. A card not overdue with more than 3 days left, or with 0
                        // or fewer, keeps whatever situacao it already had. One day left uses the
                        // singular day string, and two or three use the plural.
                        if (dao.isDueToday(cartao.id, dia, mes, ano)) {
                            cartao.resumo.situacao = Situacao(DateHelper.INSTANCE.getStringResource(dao.context, R.string.vence_hoje), situation)
                        } else if (!dao.isCardOverdue(cartao.id, dia, mes, ano)) {
                            val diasRestantes = dao.getDiasParaVencimento(cartao.id, dia, mes, ano)
                            Log.i("adapter", "cartaoId = " + cartao.id + " dias restantes = " + diasRestantes)
                            if (diasRestantes > 0 && diasRestantes <= 3) {
                                val texto = DateHelper.INSTANCE.getStringResource(dao.context, R.string.vence_em) + " " + diasRestantes + " " +
                                        (if (diasRestantes > 1) DateHelper.INSTANCE.getStringResource(dao.context, R.string.dias) else DateHelper.INSTANCE.getStringResource(dao.context, R.string.dia))
                                // The approaching status reuses the CartaoVenceHoje status with
                                // the countdown text.
                                cartao.resumo.situacao = Situacao(texto, situation)
                            }
                        } else {
                            cartao.resumo.situacao = Situacao(DateHelper.INSTANCE.getStringResource(dao.context, R.string.vencido), Cartao.Status.CartaoVencido)
                        }
                        cartoes.add(cartao)
                    } while (cursor.moveToNext())
                }
                cursor.close()
                dbManager.close()

                // The query's "order by ?" does not sort, so the list is sorted here
                if (ordem == "nome") {
                    if (cartoes.size > 1) {
                        cartoes.sortWith(NomeComparator<Cartao>())
                    }
                } else if (ordem == "diaVencimentoFatura" && cartoes.size > 1) {
                    cartoes.sortWith(DiaVencimentoComparator<Cartao>())
                }
                // An ordenacao other than nome or diaVencimentoFatura leaves the cards in cursor
                // order.
                lista = cartoes
            } catch (e: Exception) {
                // Any exception thrown during the load discards the partial list. listaCartoes
                // then becomes null and the next onResume tries again.
                e.printStackTrace()
                Log.e("Exception", e.toString())
                lista = null
            }
        }
        // Written even when the dao is null, which also leaves the list null.
        listaCartoes = lista
    }

    /**
     * Marks the device as a tablet when the screen size class is XLARGE or larger. isTablet later
     * decides whether onSuccess opens the first card automatically.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreate(savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_cartoes, container, false)
        progressId = R.id.progressCartoes
        rootView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        isTablet = activity?.let { ctx ->
            ctx.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_XLARGE
        } ?: false
        contadores = FirstLaunchPrefs(activity)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i("CartaoFragment", "OnActivityCreated")
        // preferences and cartaoDao are first set here. doWork dereferences preferences with !!,
        // so it must not run before this method.
        preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        cartaoDao = CartaoDao(requireActivity())
        val rootView = view
        cardsList = rootView?.findViewById<View>(R.id.lista) as RecyclerView
        layoutEmpty = rootView?.findViewById<View>(R.id.layoutNenhum) as RelativeLayout
        adView = rootView?.findViewById<View>(R.id.propaganda) as AdsComponent
        fab = rootView?.findViewById<View>(R.id.fabAddCartao) as FloatingActionButton
        val cl = rootView?.findViewById<View>(R.id.coordinatorLayout) as CoordinatorLayout

        val ctx = activity
        val layoutManager = LinearLayoutManager(ctx)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        cardsList?.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
        }

        adView?.setCustomUnitID("ca-app-pub-0000000000000000/0000000001")
        // The add button's listener is given this fragment.
        fab?.setOnClickListener(AddCartaoClickListener(this))

        // The interstitial loads only when AppState.initialized is false and neither the loading
        // nor the offline flag is in effect. Those two flags count only while AppState.timestamp
        // is later than now.
        if (!(AppState.timestamp > System.currentTimeMillis() && AppState.loading) && !AppState.initialized
                && !(AppState.timestamp > System.currentTimeMillis() && AppState.offline)) {
            val adRequest = AdRequest.Builder().build()
            activity?.run {
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000002", adRequest, InterstitialLoadCallback(this@CartaoFragment))
            }
        }

        // Looks for a running CartaoFacilService by class name among the services the
        // ActivityManager reports.
        val manager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val isMyServiceRunning = manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == CartaoFacilService::class.java.name }

        if (!isMyServiceRunning) {

            val calendar = Calendar.getInstance()

            val intent = Intent(activity, CartaoFacilService::class.java)
            // Request code 0 with FLAG_UPDATE_CURRENT gives one PendingIntent for this service.
            // Setting the alarm again therefore replaces the earlier alarm instead of adding
            // another.
            val pendingIntent = PendingIntent.getService(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // First fires at the current time and then about every twelve hours, waking the device
            // when needed.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, AlarmManager.INTERVAL_HALF_DAY, pendingIntent)

        }

        // The welcome dialog appears only when no cards are saved, and only once: the flag is set
        // to false and committed before the dialog is shown.
        if (cartaoDao!!.count() == 0) {
            if (contadores!!.prefs.getBoolean("MostrarPraQueServeAplicativo", true)) {
                contadores!!.editor.putBoolean("MostrarPraQueServeAplicativo", false)
                contadores!!.editor.commit()
                AlertDialog.Builder(activity).apply {
                    setTitle(R.string.bem_vindo_ao_cartao_facil)
                    setMessage(R.string.voce_ja_sabe_para_que_serve_o_cartao_facil)
                    // The "nao" button opens the explanation, and "sim" just closes the dialog.
                    setPositiveButton(R.string.nao, OpenExplanationDialogListener(this@CartaoFragment))
                    setNegativeButton(R.string.sim, null)
                    show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("resultcode", "Result Code do fragment do cartao = $resultCode")
        // Any result other than RESULT_OK returns before runAsync, so only a RESULT_OK result
        // reloads the list.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode != 2 || resultCode != Activity.RESULT_OK) return

            if (!(AppState.timestamp > System.currentTimeMillis() && AppState.offline)
                    && !(AppState.timestamp > System.currentTimeMillis() && AppState.loading) && !AppState.initialized) return
            adView?.visibility = View.GONE
        }
        runAsync(this)
    }

    override fun onResume() {
        super.onResume()
        resumeAds()
        contadores?.apply {

            // The counter defaults to 3 and counts down by one on each resume. At 0 or below it is
            // reset to 3 before the premium check, so paying users get the reset too.
            val countAdsView = prefs.getInt("ContadorInterstitial", 3)

            Log.d("tagads", "$countAdsView")

            // Starting from the default 3, resumes write 2, 1 and 0. The fourth resume finds 0,
            // resets the counter to 3 and may show the ad, so at most every fourth resume shows
            // one.
            if (countAdsView <= 0) {
                editor.putInt("ContadorInterstitial", 3)
                editor.commit()

                // This return leaves only this block, so the reload check at the end still runs.
                if (AppState.timestamp > System.currentTimeMillis() && AppState.loading || AppState.initialized
                        || AppState.timestamp > System.currentTimeMillis() && AppState.offline) return@apply
                activity?.run {
                    // Nothing is shown while interstitialAd is still null.
                    interstitialAd?.show(this)
                }
            } else {
                editor.putInt("ContadorInterstitial", countAdsView - 1)
                editor.commit()
            }
        }

        // A list that is still null, whether never loaded or lost to an exception, triggers a load
        // on every resume.
        if (listaCartoes == null)
            runAsync(this)
    }

    /**
     * Rebuilds all three adapters on every call and chains them in a ConcatAdapter: cards first,
     * then the total row, then tips. Returns early when there is no list or the fragment is no
     * longer attached to an activity.
     */
    override fun onSuccess() {

        if (listaCartoes == null || activity == null) return

        val calendar = GregorianCalendar()
        val now = Date()
        calendar.time = now
        with(requireContext()) {
            cardAdapter = CartaoAdapter(this).also {
                it.onCardClick = OpenFaturasLambda(this@CartaoFragment)
                it.onCardLongClick = CartaoOptionsDialogLambda(this@CartaoFragment)
                it.onNewPurchaseClick = OpenAddFaturaLambda(this@CartaoFragment)
                it.onNewReminderClick = OpenDraftCardLambda(this@CartaoFragment)
            }
        }
        cardTotalAdapter = CardTotalAdapter().also {
            it.onItemClick = OpenTotalFaturasLambda(this)
        }

        tipAdapter = TipAdapter().also {
            it.onAddClick = NotifyTipInsertedLambda(this)
        }

        cardsList?.adapter = ConcatAdapter(cardAdapter, cardTotalAdapter, tipAdapter)

        cardAdapter.submitList(listaCartoes)

        // The total row appears only with two or more cards. It sums valorTotal, valorPago and
        // saldo over all cards, e.g. cards with saldo 680 and 200 give 880.
        if ((listaCartoes?.count() ?: 0) > 1) {
            cardTotalAdapter.submitList(listOf(CartaoTotal(
                    listaCartoes?.sumOf { cartao ->
                        cartao.resumo.valorTotal
                    } ?: 0.0,
                    listaCartoes?.sumOf { cartao ->
                        cartao.resumo.valorPago
                    } ?: 0.0,
                    listaCartoes?.sumOf { cartao ->
                        cartao.resumo.saldo
                    } ?: 0.0)))
        }

        // Without a filled-in profile the user gets a tip to complete it
        val perfilUsuario = userRepository.auth.currentUser?.displayName
        // With no signed-in user, currentUser is null, so the tip is shown in that case too.
        if (perfilUsuario.isNullOrEmpty()) {
            context?.apply {
                val titulo = this.getString(R.string.termine_seu_perfil)
                val perfil = this.getString(R.string.vamos_la)
                tipAdapter.submitList(listOf(Dica(titulo, perfil)))
            }
        }

        // An empty list shows the empty layout and hides nothing else.
        layoutEmpty?.visibility = if (listaCartoes?.isNotEmpty() == true) View.GONE else View.VISIBLE

        Log.i("isTablet", isTablet.toString())
        if (isTablet) Log.i("isTablet", "entrou")
        Log.i("isTablet", "depois")

        // On tablets the first card goes to the activity callback right away. This relies on
        // clickListener having been set in onAttach.
        if (listaCartoes!!.size > 0 && isTablet) {
            clickListener!!.accept(listaCartoes!![0])
        }
    }
}
