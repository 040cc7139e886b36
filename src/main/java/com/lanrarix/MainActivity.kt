/*
 * Hosts the app's main screen: a navigation drawer whose list items swap a fragment into the
 * layoutEsquerda pane, while its other items open separate screens, dialogs or a share chooser.
 * Each list fragment is replaced under a fixed tag and also kept in a field. When a launched
 * screen returns, onActivityResult routes the result by request code to those fragments, looking
 * them up again by tag when a field is null, as after a recreation. Picking a card shows its bills
 * in layoutDireita when that pane exists, otherwise in a separate screen. The drawer header is
 * filled asynchronously from the user repository through UserInfoCollector.
 */
package com.lanrarix

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import app.backup.firebase.FirebaseUserRepository
import app.card.ui.BankListFragment
import app.card.ui.BandeiraListFragment
import app.card.ui.CartaoFragment
import app.card.ui.CategoryListFragment
import app.card.ui.FaturaFragment
import app.card.ui.LojaListFragment
import app.card.ui.ReminderFragment
import app.model.Banco
import app.model.Categoria as Bandeira
import app.model.Cartao
import app.model.Conta as Loja
import app.ui.CartaoResultCallback
import app.ui.DismissDialogClickListener
import app.ui.LogoutDialogAction
import app.ui.MainActivityResultCallback
import app.ui.MainResultRefreshCallback
import app.ui.NoOpDialogAction
import app.ui.OpenProfileClickListener
import app.ui.RascunhoListActivity
import com.lanrarix.activity.TelaAddBanco
import com.lanrarix.activity.TelaAddBandeira
import com.lanrarix.activity.TelaAddLoja
import com.lanrarix.activity.TelaListaFaturas
import com.lanrarix.activity.TelaResultadoPesquisa
import com.lanrarix.controles.CircleImageView
import com.lanrarix.view.BackupActivity
import com.lanrarix.view.TelaDesbloquearRecursosActivity
import com.lanrarix.view.settings.PreferenceActivity
import com.google.android.material.navigation.NavigationView
import app.util.AppUtils
import kotlinx.coroutines.launch
import androidx.appcompat.app.ActionBarDrawerToggle

class MainActivity: AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    app.cartao.util.OnCartaoClickedCallback{

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the
            // task. With the standard launch mode that instance is also finished and created
            // again, so onCreate runs anew.
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            })
        }
    }

    /**
     * Set when the matching drawer item creates the fragment. They start as null after a
     * recreation, so onActivityResult looks them up again by the tags used in
     * onNavigationItemSelected.
     */
    var cartaoFragment: CartaoFragment? = null
    var lembreteFragment: ReminderFragment? = null
    var categoriaFragment: CategoryListFragment? = null
    var lojaFragment: LojaListFragment? = null
    var bandeiraFragment: BandeiraListFragment? = null
    var bancoFragment: BankListFragment? = null

    private lateinit var navigationView: NavigationView
    private lateinit var headerLayout: LinearLayout
    /**
     * Assigned in onCreate from the drawer header; UserInfoCollector writes the user's email, name
     * and picture into them through safe calls.
     */
    var emailText: TextView? = null
    var nameText: TextView? = null
    var profileImage: CircleImageView? = null
    /**
     * Created on first use, which is the carregaInformacoesUsuario call made from onCreate.
     */
    val repository: FirebaseUserRepository by lazy { FirebaseUserRepository() }

    /**
     * Registered as property initializers because registerForActivityResult must run before the
     * activity is started; each callback object is given this activity to act on the returned
     * result.
     */
    val userLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            MainResultRefreshCallback(this))

    val backupLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            MainActivityResultCallback(this))

    val dataLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            CartaoResultCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main)
        Log.i("Main","OnCreate")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The toggle ties the toolbar's navigation icon to the drawer, and syncState makes the
        // icon match the drawer's current open or closed state.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.drawer_open,
            R.string.drawer_close
        )
        drawer.setDrawerListener(toggle)
        toggle.syncState()

        val navView = findViewById<NavigationView>(R.id.nav_view)
        navigationView = navView
        navView.setNavigationItemSelectedListener(this)
        // The first menu item is checked and handled directly, so it decides the startup screen.
        // On a recreation the fragment manager restores the screen that was shown instead.
        navView.menu.getItem(0).isChecked = true
        if (savedInstanceState == null) onNavigationItemSelected(navView.menu.getItem(0))

        // The header views are found inside the navigation view's first header view, not through
        // findViewById on the activity layout.
        val cabecalho = navView.getHeaderView(0)
        headerLayout = cabecalho.findViewById(R.id.layoutCabecalhoNavigationHeader)
        emailText = cabecalho.findViewById(R.id.tvEmailUsuario)
        nameText = cabecalho.findViewById(R.id.tvNomeUsuario)
        profileImage = cabecalho.findViewById(R.id.imgProfile)

        // Tapping anywhere on the header opens the profile through OpenProfileClickListener.
        headerLayout.setOnClickListener(OpenProfileClickListener(this))

        carregaInformacoesUsuario()
    }

    /**
     * Opens the bank form. Null means a new bank (alterar=false, no Banco entry); a bank means
     * editing it (alterar=true plus the serialized Banco). Both values sit in a nested Bundle
     * under the extra key parametros. With request code 0, a return of RESULT_OK or 1 makes
     * onActivityResult tell the fragment in layoutEsquerda to reload.
     */
    fun openBancoForm(banco: Banco?) {
        val parametros = Bundle()
        if (banco == null) {
            parametros.putBoolean("alterar", false)
        } else {
            parametros.putBoolean("alterar", true)
            parametros.putSerializable("Banco", banco)
        }
        val intent = Intent(this, TelaAddBanco::class.java)
        intent.putExtra("parametros", parametros)
        startActivityForResult(intent, 0)
    }

    /**
     * Same shape as openBancoForm, but for TelaAddBandeira. The serialized object goes under the
     * key Bandeira, which is the imported alias for Categoria.
     */
    fun openBandeiraForm(bandeira: Bandeira?) {
        val parametros = Bundle()
        if (bandeira == null) {
            parametros.putBoolean("alterar", false)
        } else {
            parametros.putBoolean("alterar", true)
            parametros.putSerializable("Bandeira", bandeira)
        }
        val intent = Intent(this, TelaAddBandeira::class.java)
        intent.putExtra("parametros", parametros)
        startActivityForResult(intent, 0)
    }

    /**
     * Same shape again, for TelaAddLoja with the key Loja; Loja is the import alias for Conta.
     */
    fun openLojaForm(loja: Loja?) {
        val parametros = Bundle()
        if (loja == null) {
            parametros.putBoolean("alterar", false)
        } else {
            parametros.putBoolean("alterar", true)
            parametros.putSerializable("Loja", loja)
        }
        val intent = Intent(this, TelaAddLoja::class.java)
        intent.putExtra("parametros", parametros)
        startActivityForResult(intent, 0)
    }

    /**
     * Collects the saved user inside lifecycleScope, so the collection is cancelled when the
     * activity is destroyed and UserInfoCollector updates the views on the main thread. It is
     * called from onCreate and again after a request 1000 result with RESULT_OK, and each call
     * starts a new collection.
     */
    fun carregaInformacoesUsuario() {
        lifecycleScope.launch {
            repository.loadUserSaved()
                .collect(UserInfoCollector(this@MainActivity))
        }
    }

    /**
     * Back first closes an open drawer; the normal back handling runs only when the drawer is
     * already closed.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Adds the item (id 2) that opens the draft list.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, 2, 0, R.string.lembrete_de_compra)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Only the item added in onCreateOptionsMenu is handled here. Returning false for any
        // other id leaves that item to other handlers. Request code 0 means a RESULT_OK or 1
        // return reloads the left-pane list.
        if (id == 2) {
            startActivityForResult(
                Intent(this, RascunhoListActivity::class.java),
                0
            )
        }
        else {
            return false
        }

        return true
    }

    /**
     * List items create a fresh fragment on every selection and replace whatever is in
     * layoutEsquerda. Other items start screens, and their request codes 1 and 2 decide how
     * onActivityResult treats the return. Every path ends by closing the drawer and returning
     * true, so the item is shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_backup_restore -> {
                // The backup screen's result goes to MainActivityResultCallback, which holds this
                // activity.
                backupLauncher.launch(Intent(this, BackupActivity::class.java), null)
            }
            R.id.nav_bancos -> {
                bancoFragment = BankListFragment()
                // The activity's own launch extras become the fragment's arguments, and they may
                // be null.
                bancoFragment!!.arguments = intent.extras
                supportFragmentManager.beginTransaction().also {
                    // This tag must match the lookup in onActivityResult, as must the tags of the
                    // other list fragments.
                    it.replace(R.id.layoutEsquerda, bancoFragment!!, "bancoFrag")
                    it.commit()
                }
            }
            R.id.nav_bandeiras -> {
                bandeiraFragment = BandeiraListFragment()
                bandeiraFragment!!.arguments = intent.extras
                supportFragmentManager.beginTransaction().also {
                    it.replace(R.id.layoutEsquerda, bandeiraFragment!!, "bandeiraFrag")
                    it.commit()
                }
            }
            R.id.nav_cartoes -> {
                cartaoFragment = CartaoFragment()
                cartaoFragment!!.arguments = intent.extras
                supportFragmentManager.beginTransaction().also {
                    it.replace(R.id.layoutEsquerda, cartaoFragment!!, "cartaoFrag")
                    it.commit()
                }
            }
            R.id.nav_categorias -> {
                categoriaFragment = CategoryListFragment()
                categoriaFragment!!.arguments = intent.extras
                supportFragmentManager.beginTransaction().also {
                    it.replace(R.id.layoutEsquerda, categoriaFragment!!, "categoriaFrag")
                    it.commit()
                }
            }
            R.id.nav_compartilhar -> {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // FLAG_ACTIVITY_NEW_DOCUMENT asks for the share target to open in a new document
                // task instead of inside this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                intent.putExtra(Intent.EXTRA_SUBJECT,
                    resources.getString(R.string.compartilhar_subject)
                )
                // trimIndent drops the blank first and last lines and the common five-space
                // indent, so the text becomes the message, an empty line, then the store link.
                intent.putExtra(Intent.EXTRA_TEXT,
                    ("\n     ${resources.getString(R.string.compartilhar_mensagem)}\n" +
                            "     \n" +
                            "     https://play.google.com/store/apps/details?id=com.lanrarix\n" +
                            "     ").trimIndent()
                )
                // Wrapping the intent in a chooser means the picker is shown even when a default
                // app for plain-text sharing exists.
                startActivity(Intent.createChooser(intent,
                    resources.getString(R.string.compartilhar))
                )
            }
            R.id.nav_configuracoes -> {
                // Request code 1: whatever the result code, onActivityResult then makes the card
                // fragment run runAsync again.
                startActivityForResult(
                    Intent(this, PreferenceActivity::class.java), 1)
            }
            R.id.nav_desbloquear_recursos -> {
                // Request code 2: only a RESULT_OK return is forwarded to the list fragments by
                // onActivityResult.
                startActivityForResult(
                    Intent(this, TelaDesbloquearRecursosActivity::class.java), 2)
            }
            // Nothing happens until the user answers; the yes button runs LogoutDialogAction with
            // this activity, and the no button does nothing.
            R.id.nav_desconectar ->
                AppUtils.showConfirmDialog(this, R.string.desconectar,
                    R.string.confirmar_desconectar, R.string.sim, LogoutDialogAction(this),
                    R.string.nao, NoOpDialogAction.instance)
            R.id.nav_lembretes -> {
                lembreteFragment = ReminderFragment()
                lembreteFragment!!.arguments = intent.extras
                supportFragmentManager.beginTransaction().also {
                    it.replace(R.id.layoutEsquerda, lembreteFragment!!, "lembreteFrag")
                    it.commit()
                }
            }
            R.id.nav_lojas -> {
                lojaFragment = LojaListFragment()
                lojaFragment!!.arguments = intent.extras
                supportFragmentManager.beginTransaction().also {
                    it.replace(R.id.layoutEsquerda, lojaFragment!!, "lojaFrag")
                    it.commit()
                }
            }
            R.id.nav_mais -> {
                startActivity(
                    Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"))
                )
            }
            R.id.nav_pesquisar_compras -> {
                val intent = Intent(this, TelaResultadoPesquisa::class.java)
                startActivity(intent)
            }
            R.id.nav_politica_privacidade -> {
                // The WebView is built in code and starts loading before the dialog appears; the
                // dialog's only button dismisses it.
                val webView = WebView(this).apply {
                    loadUrl("https://privacy.example/politica.html")
                }

                val alert = AlertDialog.Builder(this)
                alert.setView(webView)
                    .setPositiveButton(
                        resources.getString(R.string.fechar),
                        DismissDialogClickListener.INSTANCE
                    )
                    .create().show()
            }
            R.id.nav_sobre -> {
                // Stays empty when the package lookup throws or versionName is null, so the label
                // becomes the versao text followed by a single space.
                var version: String = ""
                try {
                    version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                val versionSobre = resources.getString(R.string.versao) + " " + version
                // The composed label reaches the Sobre screen in the versao extra.
                val intent = Intent(this, Sobre::class.java)
                intent.putExtra("versao", versionSobre)
                startActivity(intent)
            }
        }

        //Fecha a barra de navegação
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Card-list callback. A layout that has a layoutDireita view is treated as two-pane, and the
     * bill fragment replaces that pane without a tag. Otherwise TelaListaFaturas is started with
     * request code 0. Both paths pass the card under the key cartaotitular.
     */
    override fun accept(cartao: Cartao) {
        val faturaFragment = FaturaFragment()
        faturaFragment.arguments = Bundle().apply {
            putSerializable("cartaotitular", cartao)
        }
        val layoutDireita = findViewById<View>(R.id.layoutDireita)
        if (layoutDireita != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.layoutDireita, faturaFragment, null)
            transaction.commit()
        } else {
            val intent = Intent(this, TelaListaFaturas::class.java)
            intent.putExtra("cartaotitular", cartao)
            startActivityForResult(intent, 0)
        }
    }

    /**
     * The branches are tried in order, and only the first match runs. Example: requestCode 0 with
     * resultCode 2 skips the request-0 branch, which needs RESULT_OK or 1, and reaches the last
     * branch, which goes to the reminder fragment. requestCode 2 with RESULT_CANCELED matches no
     * branch and is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("result", "requestCode = $requestCode | resultcode = $resultCode")

        // Retorno da tela de desbloquear recursos: repassa o resultado aos fragments
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Fields that are still null, for instance after a recreation, are looked up by tag. A
            // tag the fragment manager does not hold leaves the field null, and that fragment is
            // skipped.
            var manager = supportFragmentManager
            if (cartaoFragment == null) {
                cartaoFragment = manager.findFragmentByTag("cartaoFrag") as CartaoFragment?
            }
            if (lembreteFragment == null) {
                lembreteFragment = manager.findFragmentByTag("lembreteFrag") as ReminderFragment?
            }
            if (categoriaFragment == null) {
                categoriaFragment = manager.findFragmentByTag("categoriaFrag") as CategoryListFragment?
            }
            if (lojaFragment == null) {
                lojaFragment = manager.findFragmentByTag("lojaFrag") as LojaListFragment?
            }
            if (bandeiraFragment == null) {
                bandeiraFragment = manager.findFragmentByTag("bandeiraFrag") as BandeiraListFragment?
            }
            if (bancoFragment == null) {
                bancoFragment = manager.findFragmentByTag("bancoFrag") as BankListFragment?
            }
            // The reminder fragment receives 2 as its result code, while the other list fragments
            // receive RESULT_OK.
            cartaoFragment?.onActivityResult(requestCode, resultCode, data)
            lembreteFragment?.onActivityResult(requestCode, 2, data)
            categoriaFragment?.onActivityResult(requestCode, Activity.RESULT_OK, data)
            lojaFragment?.onActivityResult(requestCode, Activity.RESULT_OK, data)
            bandeiraFragment?.onActivityResult(requestCode, Activity.RESULT_OK, data)
            bancoFragment?.onActivityResult(requestCode, Activity.RESULT_OK, data)
        }
        else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // Reloads the drawer header by starting a new collection of the saved user.
            carregaInformacoesUsuario()
        }
        else if (requestCode == 1) {
            // Request code 1 comes from the settings screen. Any result code refreshes the card
            // fragment, if one can be found.
            if (cartaoFragment == null) {
                cartaoFragment = supportFragmentManager.findFragmentByTag("cartaoFrag") as CartaoFragment?
            }
            cartaoFragment?.let { it.runAsync(it) }
        }
        else if (requestCode == 0 && (resultCode == Activity.RESULT_OK || resultCode == 1)) {
            // The forms opened from here (cards, banks, flags, stores, categories, purchases)
            // report to this activity, so the list on screen is told to reload.
            supportFragmentManager.findFragmentById(R.id.layoutEsquerda)
                ?.onActivityResult(requestCode, Activity.RESULT_OK, data)
        }
        else if (resultCode == 2) {
            // A result code of 2 for any request code not handled above goes to the reminder
            // fragment, with both codes unchanged.
            if (lembreteFragment == null) {
                lembreteFragment = supportFragmentManager.findFragmentByTag("lembreteFrag") as ReminderFragment?
            }
            lembreteFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
