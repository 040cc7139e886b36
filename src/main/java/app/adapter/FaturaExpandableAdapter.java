/*
 * Shows invoice purchases grouped by month in an ExpandableListView, with one header row per Mes
 * and one child row per FaturaItem in its compras list. Each header draws a bar whose layout
 * weight is the group's share of the adapter-wide total, and prints that share as a percentage.
 * Child rows show the purchase details and pass the tapped item to the ValueCallback. Rows are
 * recycled through holder objects kept as view tags. The category-colour setting is read once from
 * the default SharedPreferences in the constructor, so a later change to it takes effect only in a
 * new adapter.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrarix.R;

import app.cartao.util.ValueCallback;
import app.model.FaturaItem;
import app.model.Mes;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FaturaExpandableAdapter extends BaseExpandableListAdapter {

	public Context context;
	public ArrayList<Mes> grupos;
	/**
	 * Denominator for every group's percentage: getGroupView divides each group's total by it.
	 */
	public double total;
	public ValueCallback<FaturaItem> listener;
	public DecimalFormat formatter;
	public Animation animacao;
	/**
	 * Picks which of the two child row layouts is inflated, and stays fixed for the adapter's
	 * lifetime.
	 */
	public boolean mostrarTodas;
	public SharedPreferences preferencias;
	public boolean utilizarCoresCategoria;

	public FaturaExpandableAdapter(Context context, ArrayList<Mes> grupos,
			double total, boolean mostrarTodas, ValueCallback<FaturaItem> listener) {
		this.context = context;
		this.grupos = grupos;
		this.total = total;
		this.mostrarTodas = mostrarTodas;
		this.listener = listener;
		// Two fixed decimals for both amounts and percentages; the decimal separator follows the
		// default locale.
		formatter = new DecimalFormat("0.00");
		// This single Animation instance is shared by every header bar.
		this.animacao = AnimationUtils.loadAnimation(context,
				R.anim.to_left_100);
		
		this.preferencias = PreferenceManager.getDefaultSharedPreferences(context);		
		this.utilizarCoresCategoria = preferencias.getBoolean("utilizarCoresCategoria", false);
	}

	/**
	 * Caches a header row's views in its tag so that recycled rows skip findViewById.
	 */
	public class FaturaGroupHolder {
		public TextView nome;
		public TextView total;
		public LinearLayout barra;
		public TextView percentual;
		public LinearLayout fundo;
	}

	public class FaturaChildHolder {
		public TextView descricao;
		public TextView valor;
		public TextView parcela;
		public TextView dataCompra;
		public TextView cartao;
		public TextView loja;
		public TextView anotacoes;
		public TextView categoria;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return grupos.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return grupos.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Log.i("group", "passou no group");
		FaturaGroupHolder holder;
		// Set to true only when this call inflates a new row, and that is the only case in which
		// the bar animation plays. Recycled rows are updated without animating.
		boolean expandindo = false;
		Mes item = (Mes) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(
					R.layout.row_group_categorias, null);
			expandindo = true;			
			holder = new FaturaGroupHolder();
			holder.nome = (TextView) convertView.findViewById(R.id.tvNome);
			holder.total = (TextView) convertView.findViewById(R.id.tvTotal);
			holder.barra = (LinearLayout) convertView
					.findViewById(R.id.porcentagem);
			holder.percentual = (TextView) convertView
					.findViewById(R.id.tvPorcentagem);
			holder.fundo = (LinearLayout) convertView.findViewById(R.id.layoutFundo); 
			convertView.setTag(holder);
		} else {
			holder = (FaturaGroupHolder) convertView.getTag();
		}

		holder.nome.setText(item.mesAno);
		holder.total.setText(formatter.format(item.total));
		// With the setting on, titulo is parsed as a decimal int and used directly as the
		// background colour. A null or empty titulo falls back to the primary colour.
		if(utilizarCoresCategoria && (item.titulo != null && !(item.titulo.equals("")))){
			holder.fundo.setBackgroundColor(Integer.parseInt(item.titulo));
		}else{
			holder.fundo.setBackgroundColor(context.getResources().getColor(R.color.primary));
		}
		// Example: a group total of 250 against an adapter total of 1000 gives 0.25. The bar then
		// gets weight 0.25 and the label reads 25.00 %.
		double percentual = item.total / total;
		if (item.total > 0 && percentual > 0) {
			if (holder.percentual.getVisibility() == View.GONE) {
				holder.percentual.setVisibility(View.VISIBLE);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = (float) percentual;
			holder.barra.setLayoutParams(params);
			holder.percentual.setText(formatter.format(percentual * 100)
					+ " %");
			if (expandindo) {
				animacao.setRepeatMode(0);
				holder.barra.startAnimation(animacao);
			}
		} else {
			// Groups with no positive share get a blank label, which stays visible. The weight is
			// reset to 0 so that a recycled row does not keep an earlier bar.
			holder.percentual.setText(" ");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 0;
			holder.barra.setLayoutParams(params);
		}
		return convertView;
	}

	/**
	 * Ids are plain positions, so they do not follow a group or child when grupos changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<FaturaItem> compras = grupos.get(groupPosition).compras;
		return compras.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final FaturaItem item = (FaturaItem) getChild(groupPosition,
				childPosition);
		FaturaChildHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflater = ((LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
			// The layout is chosen only at inflation. Because mostrarTodas never changes, every
			// recycled row already has the matching layout.
			convertView = layoutInflater.inflate((mostrarTodas ? R.layout.rowallfaturaitem : R.layout.rowfaturaitem), null);
			holder = new FaturaChildHolder();
			holder.descricao = (TextView) convertView
					.findViewById(R.id.tvDescricao);
			holder.valor = (TextView) convertView.findViewById(R.id.tvValor);
			holder.parcela = (TextView) convertView
					.findViewById(R.id.tvParcela);
			holder.dataCompra = (TextView) convertView
					.findViewById(R.id.tvDataCompra);
			holder.cartao = (TextView) convertView.findViewById(R.id.tvCartao);
			holder.anotacoes = (TextView) convertView.findViewById(R.id.tvAnotacoes);
			holder.loja = (TextView) convertView.findViewById(R.id.tvLoja);
			holder.categoria = (TextView) convertView.findViewById(R.id.tvCategoria);
			
			// These visibilities are set here when the row is inflated, and again below for the new
			// item when the row is recycled.
			if(item.anotacoes == null || (item.anotacoes.equals(""))){
				holder.anotacoes.setVisibility(View.GONE);
			}
			if(item.loja == null || item.loja.nome == null || (item.loja.nome.equals(""))){
				holder.loja.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		} else {
			holder = (FaturaChildHolder) convertView.getTag();
			holder.anotacoes.setVisibility(item.anotacoes == null || item.anotacoes.equals("") ? View.GONE : View.VISIBLE);
			holder.loja.setVisibility(item.loja == null || item.loja.nome == null || item.loja.nome.equals("") ? View.GONE : View.VISIBLE);
		}
		if (item != null) {
			holder.descricao.setText(item.descricao);
			holder.valor.setText(String.valueOf(formatter.format(item.valor)));
			// Shows the instalment as number, the de string, then the total, e.g. 3, de, 10.
			holder.parcela.setText(String.valueOf(item.numeroParcela) + " "
					+ context.getResources().getString(R.string.de) + " "
					+ String.valueOf(item.totalParcelas));
			// Day and month are padded to two digits. mesOriginalCompra is zero-based, so dia 7
			// with month 8 yields "07/09/" followed by the year.
			holder.dataCompra.setText((item.dia < 10 ? "0" + item.dia : item.dia)
					+ "/" + (item.mesOriginalCompra + 1 < 10 ? "0" + (item.mesOriginalCompra + 1) : item.mesOriginalCompra + 1)
					+ "/" + String.valueOf(item.anoOriginalCompra));
			// findViewById returns null when the inflated layout has no tvCartao, so the card name
			// is set only where that view exists.
			if (holder.cartao != null) {
				holder.cartao.setText(item.cartaoNome);
			}
			holder.anotacoes.setText(item.anotacoes);
			holder.categoria.setText(item.categoria);			
			if(item.loja != null){
				holder.loja.setText(item.loja.nome);	
			}
			// A new listener is attached on every bind, so a recycled row reports its current
			// positions. The item is looked up again when the click happens.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.accept((FaturaItem) getChild(groupPosition,
							childPosition));
				}
			});
		}
		return convertView;
	}

	/**
	 * Each Mes needs a non-null compras list, because both this method and getChild read it
	 * directly.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<FaturaItem> compras = grupos.get(groupPosition).compras;
		return compras.size();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
