package app.card.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.cartao.util.TaskCallback
import app.dao.BancoDao
import app.dao.CartaoDao
import app.db.DatabaseManager
import app.model.Banco
import app.model.Cartao
import com.lanrarix.R
import com.lanrarix.activity.TelaAddCartao
import com.lanrarix.controles.AdsComponent
import com.lanrarix.controles.EditTextCustom
import com.lanrarix.controles.SelectionEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Fragment usado para inclusão de edição de cartão
 */
class AddCardFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener, TaskCallback {

    /**
     * Caso o id do cartão edição seja 0 significa que o cartão está sendo cadastrado
     */
    @JvmField var card: Cartao? = null

    /**
     * Repositório de dados para cartão
     */
    @JvmField var cardRepository: CartaoDao? = null

    /**
     * Repositório de daddos para bancos
     */
    private var bankRepository: BancoDao? = null

    /**
     * Cache dos bancos recuperados do banco de dados
     */
    private var banks: ArrayList<Banco> = ArrayList()

    // Edittext (nome do cartao / limite / melhor dia de compra / dia de vencimento da fatura)
    /**
     * edit text utilizado para insercao do nome  do cartao
     */
    @JvmField var nameEdit: EditTextCustom? = null
    /**
     *  edit text utilizado para insercao do limite do cartao
     */
    @JvmField var limitEdit: EditTextCustom? = null
    /**
     * edit text utilizado para insercao do melhor dia de compra do cartao
     */
    @JvmField var bestDayEdit: EditText? = null
    /**
     * edit text utilizado para insercao do dia de vencimento do cartao
     */
    @JvmField var dueDayEdit: EditText? = null
    /**
     * Toolbar do fragment
     */
    var toolbar: Toolbar? = null
    /**
     * Input layout utilizado para apresentar mensagem de erro
     * do nome do cartao
     */
    @JvmField var nameLayout: TextInputLayout? = null
    /**
     * Input layout utilizado para apresentar mensagem de erro
     * do limite do cartao
     */
    @JvmField var limitLayout: TextInputLayout? = null
    /**
     * Input layout utilizado para apresentar mensagem de erro
     * do dia de vencimento da fatura do cartao
     */
    @JvmField var dueDayLayout: TextInputLayout? = null
    /**
     * Input layout utilizado para apresentar mensagem de erro
     * do melhor dia de compra do cartao
     */
    @JvmField var bestDayLayout: TextInputLayout? = null
    /**
     * Input layout utilizado para apresentar mensagem de erro
     * do banco do cartao
     */
    var bankLayout: TextInputLayout? = null

    /**
     * Radio box para definicao de que o cartao tem dia fixo de fechamento de fatura
     */
    @JvmField var fixedDayRadio: RadioButton? = null
    /**
     * Radio box para definicao de que o cartao tem dia variavel de fechamento de fatura
     */
    var variableDayRadio: RadioButton? = null
    /**
     * Textview usado para apresentar mensagem de dia variavel de fatura
     */
    var variableDayMessage: TextView? = null
    /**
     * Botao para salvar cartao
     */
    var saveButton: Button? = null
    /**
     * edit text utilizado para selecao do banco por meio de um selection button
     */
    @JvmField var bankField: SelectionEditText<Banco>? = null


    /**
     * Callback utilizado para carregar a lista de banco ao completar o
     * recuperamento dos dados
     */
    override fun onSuccess() {
        // Runs after every load and reopens the dialog, preselecting the bank whose id matches the
        // card's bank.
        bankField?.run {

            //Mostra um selection dialog

            showDialog(
                childFragmentManager,
                "banco",
                R.string.banco,
                banks, banks
                .find { o -> o.id == card?.tipo?.id }, SetBancoLambda(this@AddCardFragment),
                R.string.banco,
                AddBancoLambda(this@AddCardFragment)
            )
        }
    }

    /**
     * Chamado antes do call back do success
     */
    override fun doWork() {
        // Loads only active banks, ordered by name; with no repository the cache becomes empty.
        bankRepository?.also {
            //Gambito para pegar a lista de bancos
            val manager = DatabaseManager(it.context)
            manager.open()
            val cursor = manager.helper.readableDatabase
                .query("Banco", it.columns, "ativo = 1", null, null, null, "nome")
            val list = ArrayList<Banco>()
            if (cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    list.add(it.cursorToBanco(cursor))
                } while (cursor.moveToNext())
            }
            cursor.close()
            manager.close()
            // The cache is replaced as a whole, never merged.
            banks = list
        }
            //bankRepo é nullo
            ?: run { banks = ArrayList() }


    }

    /**
     * Chamado quando o fragment é iniciado
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Retem o fragment
        retainInstance = true

        setHasOptionsMenu(true)

        // cartão recuperado de outra tela
        if (arguments != null && !requireArguments().isEmpty) {
            // The card passed by the previous screen under "cartaotitular", if any.
            card = requireArguments().getSerializable("cartaotitular") as Cartao?
        }

        // Cartão novo
        if (card == null) {
            // A new card keeps its default id, which is expected to fall through to the add path.
            card = Cartao()
        }

        // Editando cartão
        if ((card?.id ?: 0 ) > NO_ID) {
            nameEdit?.setText(card?.nome)

            // A missing limit is shown as 0.
            limitEdit?.setValorFormatado(card?.limite?.toFloat() ?: 0f)

            dueDayEdit?.setText(card?.diaVencimento?.toString())

            bestDayEdit?.setText(card?.melhorDia?.toString())


            // Checking a radio fires onCheckedChanged, which sets the due hint; the add path below
            // sets it directly because no radio is checked there.
            if (card?.ativo == true) {
                fixedDayRadio?.isChecked = true
            } else {
                variableDayRadio?.isChecked = true
            }

            card?.tipo?.run {
                bankField?.setPositionByValue(this)
            }


            toolbar?.setTitle(R.string.editarCartao)
        } else {

            // Adicionando cartão
            //Titulo toolbar é definido e o tipo de dia de fechamento da fatura de cartão é definido como fixo
            toolbar?.setTitle(R.string.addCartao)
            updateDueHint(true)
        }


        (activity as TelaAddCartao?)?.run {
            setSupportActionBar(toolbar)
        }




        //Action bar
        (activity as TelaAddCartao?)?.run { supportActionBar }?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreate(savedInstanceState)
        //Assegura que os param serão de tamanho FILL MATCH
        val matchParentParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )

        val itemView = inflater.inflate(R.layout.fragment_add_cartao, null)
        // Fills the parent in both directions, since the view was inflated without a parent.
        itemView.layoutParams = matchParentParams
        bestDayEdit = itemView.findViewById<View>(R.id.edtMelhorDia) as EditText
        dueDayEdit = itemView.findViewById<View>(R.id.edtDiaVencimentoFatura) as EditText
        nameEdit = itemView.findViewById<View>(R.id.edtNome) as EditTextCustom
        limitEdit = itemView.findViewById<View>(R.id.edtLimite) as EditTextCustom
        toolbar = itemView.findViewById<View>(R.id.toolbar) as Toolbar
        nameLayout = itemView.findViewById<View>(R.id.input_edtNome) as TextInputLayout
        bankLayout = itemView.findViewById<View>(R.id.tilBanco) as TextInputLayout
        limitLayout = itemView.findViewById<View>(R.id.input_edtLimite) as TextInputLayout
        dueDayLayout = itemView.findViewById<View>(R.id.input_edtDiaVencimentoFatura) as TextInputLayout
        bestDayLayout = itemView.findViewById<View>(R.id.input_edtMelhorDia) as TextInputLayout
        fixedDayRadio = itemView.findViewById<View>(R.id.radDiaFechamentoFixo) as RadioButton
        variableDayRadio = itemView.findViewById<View>(R.id.radDiaFechamentoVariavel) as RadioButton
        variableDayMessage = itemView.findViewById<View>(R.id.tvMensagemFechamentoVariavel) as TextView
        // The element type is not checked at runtime.
        bankField = itemView.findViewById<View>(R.id.edtBanco) as SelectionEditText<Banco>
        saveButton = itemView.findViewById<View>(R.id.btnSalvar) as Button
        adView = itemView.findViewById<View>(R.id.propaganda) as AdsComponent
        /*
         * Define os listeners
         */
        fixedDayRadio?.setOnCheckedChangeListener(this)
        variableDayRadio?.setOnCheckedChangeListener(this)
        saveButton?.setOnClickListener(CardSaveClickListener(this))
        bankLayout?.setEndIconOnClickListener(ClearSelectionClickListener(this))
        adView?.setCustomUnitID("ca-app-pub-0000000000000000/0000000000")
        requireActivity()
        //Inicializacao dos repositórios
        cardRepository =  CartaoDao(requireActivity())
        bankRepository = BancoDao(requireActivity())
        // Set before runAsync so the load can use this progress view.
        progressId = R.id.progress
        //Roda do sync
        runAsync(this)
        return itemView
    }

    /**
     * Atualiza mensagem do tipo de fechameto de fatura
     * se o dia é fixo ou variavel
     * @param isFixedDay true para dia fixo false para variavel
     */
    private fun updateDueHint(isFixedDay: Boolean) {
        if (isFixedDay) {
            variableDayMessage?.visibility = View.GONE

            bestDayLayout?.hint = getResources().getString(R.string.melhorDia)

        } else {
            variableDayMessage?.visibility = View.VISIBLE

            bestDayLayout?.hint = (getResources()
                .getString(R.string.quantidade_dias_fechamento_da_fatura_antes_do_vencimento))
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Recarrega o select

        //Cadastro dos bancos

        if (requestCode == 1 || requestCode == 2) {
            //Atualiza view
            runAsync(this)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when {
            // Only the checked event acts; the unchecked event from the other radio is ignored.
            buttonView.id == R.id.radDiaFechamentoFixo && isChecked -> {
                updateDueHint(true)
            }
            buttonView.id == R.id.radDiaFechamentoVariavel && isChecked -> {
                updateDueHint(false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ads are released along with the fragment; pause and resume below mirror the lifecycle.
        destroyAds()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //Finaliza o activity de editar cartao
        if(item.itemId == android.R.id.home){
            // Home closes the whole activity.
            requireActivity().finish()
        }
        // Every item is reported as handled.
        return true
    }

    override fun onPause() {
        super.onPause()
        pauseAds()
    }

    override fun onResume() {
        super.onResume()
        resumeAds()
    }



    companion object {
        /**
         * Ids above this value mean the card is already stored.
         */
        const val NO_ID = 0
    }
}
