/*
 * Counts unpaid card invoices that are due or overdue and posts one reminder notification about
 * them. Each intent read the default shared preferences; if "exibirNotificacoes" is false it
 * stops. Otherwise it starts a NotificationTask, which runs notifyDueInvoices on the AsyncTask
 * background thread. The "dataUltimaNotificacao" preference carries the time of the last notice
 * from one run to the next, and the check against it limits how often notices appear.
 */
package com.lanrarix

import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.RingtoneManager
import android.os.AsyncTask
import android.util.Log
import app.db.DatabaseManager
import android.app.NotificationChannel
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import app.util.AppUtils
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

class CartaoFacilService :
    IntentService("CartaoFacilService") {

    class NotificationTask(
        val context: Context, val preferences: SharedPreferences?
    ) : AsyncTask<Void, Void, Void?>() {
        fun notifyDueInvoices() {
            val dataAtual = Date()
            val calendarioAtual: Calendar = GregorianCalendar()
            calendarioAtual.setTime(dataAtual)
            val diaAtual = calendarioAtual[Calendar.DAY_OF_MONTH]
            val mesAtual = calendarioAtual[Calendar.MONTH]
            val anoAtual = calendarioAtual[Calendar.YEAR]
            var qtdeFaturasVencidas = 0
            try {
                val db = DatabaseManager(context)
                db.open()
                val cursor =
                    db.helper.getReadableDatabase().rawQuery("SELECT COUNT(1) AS QTDE FROM Cartao c, Fatura f WHERE (c.diaVencimentoFatura <= ? and f.cartaoId = c._id and f.pago = 0 and f.mes = ? and f.ano = ?) or (f.cartaoId = c._id and f.pago = 0 and (f.ano < ? or (f.ano = ? and f.mes < ?)))", AppUtils.selectionArgs(diaAtual, mesAtual, anoAtual, anoAtual, anoAtual, mesAtual))
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    qtdeFaturasVencidas = cursor.getInt(0)
                }
                cursor.close()
                db.close()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("CartaoDao", e.message!!)
                // Any database failure leaves the count at zero, so no notification follows.
                qtdeFaturasVencidas = 0
            }
            if (qtdeFaturasVencidas > 0) {
                // With no stored timestamp the default is epoch 0, so the one-day check passes on
                // the first run.
                val dataUltimaNotificacao = Date(preferences?.getLong("dataUltimaNotificacao", 0L) ?: 0L)
                val dataAtualNotificacao = Date()
                val calendarioNotificacao: Calendar = GregorianCalendar()
                calendarioNotificacao.setTime(dataAtualNotificacao)
                val diff = calendarioNotificacao.timeInMillis - dataUltimaNotificacao.time
                // Notify at most once a day, and only between 8h and 21h
                var timeToNotify = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) >= 1
                if (timeToNotify) {
                    val horaAtual = calendarioAtual[Calendar.HOUR_OF_DAY]
                    // The range is inclusive, so any time up to 21:59 still qualifies. The hour
                    // comes from the time captured at the start of the method.
                    timeToNotify = horaAtual in 8..21
                }
                if (timeToNotify) {
                    val prefsEditor = preferences?.edit()
                    // The timestamp is saved before the notification is built, so the next day's
                    // window is measured from this run.
                    prefsEditor?.putLong("dataUltimaNotificacao", dataAtual.time)
                    prefsEditor?.apply()
                    val mNotifyMgr =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Channels are required from API 26. Creating one again with the same
                        // CHANNEL_ID does not make a duplicate.
                        mNotifyMgr.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                            context.getString(R.string.vencimentoFatura), NotificationManager.IMPORTANCE_DEFAULT))
                    }
                    val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                    builder.setSmallIcon(R.drawable.icone)
                    builder.setContentTitle(context.getString(R.string.vencimentoFatura))
                    builder.setContentText(context.getString(R.string.ha) + " " + qtdeFaturasVencidas.toString() + " " + context.getString(R.string.faturas_vencendo_ou_vencidas))
                    val notifyIntent = Intent(context, MainActivity::class.java)
                    val notifyPendingIntent = PendingIntent.getActivity(
                        context, 0, notifyIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    builder.setContentIntent(notifyPendingIntent)
                    builder.setAutoCancel(true)
                    builder.setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                    builder.setStyle(NotificationCompat.BigTextStyle())
                    val alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    builder.setSound(alertSound)
                    // A fixed id of 1 means each new notice replaces the previous one.
                    mNotifyMgr.notify(1, builder.build())
                }
            }
        }

        override fun doInBackground(vararg voids: Void): Void? {
            try {
                // Failures are swallowed here, so the task always finishes with null.
                notifyDueInvoices()
            } catch (ignored: Exception) {
            }
            return null
        }

    }

    var preferences: SharedPreferences? = null
    override fun onHandleIntent(intent: Intent?) {
        try {
            // The field keeps the preferences so they can be passed to the task.
            preferences = PreferenceManager.getDefaultSharedPreferences(this)
            val exibirNotificacoes = preferences?.getBoolean("exibirNotificacoes", true)
            if (exibirNotificacoes != true) return
            val task = NotificationTask(this, preferences)
            // The query and the notification run on the task's background thread, not on this
            // intent's worker thread.
            task.execute()
        } catch (e: Exception) {
            Log.e("CartaoFacilService", e.message!!)
        }
    }

    companion object {
        /**
         * The same id is used to create the channel and to post to it, so these two must match.
         */
        const val CHANNEL_ID = "faturas_vencidas"
    }
}
