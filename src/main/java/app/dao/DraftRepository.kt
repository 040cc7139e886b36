package app.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.db.DatabaseManager
import app.model.Pagamento
import app.util.AppUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class DraftRepository(private var context: Context)  {

    /**
     * Any failure here is swallowed, so the caller gets no signal.
     */
    fun deleteDraft(rascunho: Pagamento) {

        // Delete a draft from sqlite
        try {
            val manager = DatabaseManager(context)
            manager.open()
            val db = manager.helper.writableDatabase

            db.delete("Rascunho", "_id = " + rascunho.id, null)
            manager.close()
        } catch (e: Exception) {

        }

    }







    private fun toContentValues(rascunho: Pagamento): ContentValues {

        // Cria um objeto ContentValues para inserir no database
        val values = ContentValues().apply {
            put("descricao", rascunho.descricao)
            put("valor", rascunho.valor)
            put("idCartao", rascunho.cartao.id)
            // The date is stored exactly as held in data, but listDrafts rewrites it as
            // dd/MM/yyyy, so a draft read back carries the other format.
            put("data", rascunho.data)
        }

        return values
    }

    fun listDrafts(): ArrayList<Pagamento>? {

        val draftList = ArrayList<Pagamento>()
        // "data" is unpadded text (year-month-day), so the rows are put in date order here
        val ordenados = ArrayList<Pair<Int, Pagamento>>()
        val cursor: Cursor
        var rascunho: Pagamento
        val cartaoRepository = CartaoDao(context)
        // Recupera o banco de dados

        try {
            val manager = DatabaseManager(context)
            manager.open()
            val db = manager.helper.readableDatabase

            // Faz a consulta no banco de dados

            cursor = db.rawQuery("SELECT _id, descricao, valor, data, idCartao FROM Rascunho ORDER BY data", null)





            // Percorre o cursor para ler todo o conteúdo do banco de dados
            if (cursor.count > 0) {
                cursor.moveToFirst()
                do {


                    // Column 3 is "data", stored as year-month-day; a value with fewer than three
                    // parts throws, and the whole list then returns null.
                    val quebraData = cursor.getString(3).split("-".toRegex()).toTypedArray()
                    //fragmenta a string e converte para valor númerico

                    //fragmenta a string e converte para valor númerico
                    val ano = quebraData[0].toInt()
                    val mes = quebraData[1].toInt()
                    val dia = quebraData[2].toInt()


                    // Cria um objeto com os valores lidos
                    rascunho = Pagamento()

                    rascunho.id= cursor.getInt(0)
                    rascunho.descricao = cursor.getString(1)
                    rascunho.valor = cursor.getDouble(2)
                    rascunho.data = try {

                        val formatDate = SimpleDateFormat("dd/MM/yyyy")
                        val calendar = Calendar.getInstance()
                        //fragmenta ano/mes/dia
                        //fragmenta ano/mes/dia
                        calendar[ano, mes] = dia

                        formatDate.format(calendar.time)
                    } catch (ex: Exception) {
                        ""
                    }

                    // One card lookup per row.
                    rascunho.cartao = cartaoRepository.findById(cursor.getInt(4))

                    // Envia o objeto para a lista
                    ordenados.add(Pair(ano * 10000 + mes * 100 + dia, rascunho))
                } while (cursor.moveToNext())
            }
            ordenados.sortBy { it.first }
            ordenados.forEach { draftList.add(it.second) }
            //Fecha a conexao com o banco de dados
            cursor.close()
            manager.close()

            return draftList
        } catch (e: Exception) {


            // Any failure returns null; an empty table returns an empty list.
            return null
        }




    }

    fun saveDraft(rascunho: Pagamento)  {
        try {
            // Recupera o banco de dados
            val manager = DatabaseManager(context)
            manager.open()
            val db = manager.helper.writableDatabase
            // Recupera o objeto ContentValues preparado para preencher o banco
            val values = toContentValues(rascunho)

            // Id 0 means the draft was never stored; _id is not in the values, so SQLite assigns
            // it on insert.
            if (rascunho.id == 0) {
                //Faz a insercao no banco de dados
                db.insert("Rascunho", null, values)
            } else {
                //Faz a a atualizacao no banco de dados
                db.update("Rascunho", values, "_id = ?", AppUtils.selectionArgs(rascunho.id))
            }
            //Fecha a conexao com o banco de dados


            //Fecha a conexao com o banco de dados
            manager.close()
        } catch (e: Exception) {

        }

    }
}
