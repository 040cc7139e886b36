/*
 * Shows the items of one card invoice, either as a flat list or in expandable groups by category
 * or by store, and lets the user edit, delete or reverse an item. onCreateView builds the
 * repositories, preferences and number format, and onActivityCreated binds the views, restores the
 * grouping choice and starts a load. Every load goes through runAsync with this fragment as the
 * TaskCallback: doWork fills items or agrupamentos plus total, and onSuccess builds the matching
 * adapter and toggles the list, grouped list and empty views. When cartao.notificado is false the
 * data covers only this card's invoice; when true it covers all invoices of the same month and
 * year.
 */
package app.card.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FaturaExpandableAdapter;
import app.adapter.InvoiceItemAdapter;
import app.cartao.util.DateHelper;
import app.cartao.util.TaskCallback;
import app.cartao.util.ValueCallback;
import app.dao.CategoriaDao;
import app.dao.FaturaItemDao;
import app.dao.InvoiceDao;
import app.db.DatabaseManager;
import app.model.Cartao;
import app.model.Conta;
import app.model.FaturaItem;
import app.model.Mes;
import app.model.NamedValue;
import app.model.Projecao;

import com.lanrarix.AddFatura;
import com.lanrarix.R;
import com.lanrarix.activity.TelaEstornar;
import com.lanrarix.controles.AdsComponent;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * a fragment to represent card invoice items
 * 
 */
public class InvoiceItemsFragment extends BaseFragment implements TaskCallback, ExpandableListView.OnChildClickListener {

	/**
	 * Read from the utilizarCoresCategoria preference in onActivityCreated; defaults to false when
	 * the key is absent.
	 */
	public boolean useCategoryColors;
	public CheckBox groupCheckBox;
	/**
	 * The repositories and preferences are created in onCreateView, so they exist before
	 * onActivityCreated reads the grouping preference.
	 */
	public FaturaItemDao faturaItemRepository;
	public InvoiceDao faturaRepository;
	public SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;

	// GROUPING
	public enum GroupingMode {
		/**
		 * The ordinal of each constant is what is saved under TipoAgrupamentoFaturaItem (0, 1 and
		 * 2 in this order), so reordering or inserting constants changes the meaning of values
		 * already stored.
		 */
		SemAgrupamento, AgruparPorCategoria, AgruparPorLoja
	}

	/**
	 * Selects both which loader doWork runs and which view onSuccess fills; it must be set before
	 * runAsync is called.
	 */
	public GroupingMode grouping;
	public FaturaExpandableAdapter groupAdapter;
	/**
	 * Filled only by the grouped modes; it becomes null when a grouped loader fails or when there
	 * is no invoice.
	 */
	public ArrayList<Mes> agrupamentos;

	// NO_GROUPING
	public ArrayList<FaturaItem> items;
	/**
	 * Rebuilt on every successful flat load instead of being updated in place.
	 */
	public InvoiceItemAdapter itemAdapter;

	public RecyclerView recyclerView;
	public ExpandableListView expandableList;

	public RelativeLayout emptyLayout;
	public TextView invoiceText;
	public TextView titleText;
	public TextView dateText;
	public TextView totalText;
	public TextView cardText;
	public ImageView nextButton;
	public ImageView previousButton;

	/**
	 * Both come from the fragment arguments; doWork reads their id, month, year and card fields.
	 */
	public Projecao fatura;
	public Cartao cartao;
	public DecimalFormat df;
	public ActionBar actionBar;
	/**
	 * Either the sum for this card's invoice or the sum for the whole month, matching the scope
	 * used for the items.
	 */
	public double total;

	public Toolbar mainToolbar;

	/**
	 * show invoice items options
	 * @param item
	 *            item to be shown
	 */
	public void showItemOptions(final FaturaItem item) {

		// The position of each label must match the case numbers in the click handler below: 0
		// edits, 1 deletes, 2 reverses.
		final String[] options = new String[] {
				getResources().getString(R.string.editar),
				getResources().getString(R.string.excluir),
				getResources().getString(R.string.estornar) };

		final String[] optionsNotReturns = new String[] {
				getResources().getString(R.string.editar),
				getResources().getString(R.string.excluir) };

		// An item with a value of zero or less gets only the first two options, so case 2 can be
		// chosen only for positive values.
		String[] finalOptions = options;
		if (!(item.valor > 0)) {
			finalOptions = optionsNotReturns;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(R.string.escolhaOpcao);
		builder.setItems(finalOptions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the index of the tapped label in whichever array was shown.
				switch (which) {
				case 0:
					editItem(item);
					break;
				case 1:
					deleteItem(item);
					break;
				case 2:
					returnItem(item);
					break;
				default:
					break;
				}
			}
		});
		builder.show();
	}

	/**
	 * show confirmation dialog for deletion
	 * @param item
	 *            item to be deleted
	 */
	private void deleteItem(final FaturaItem item) {
		// confirmation dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.excluir_compra);
		builder.setMessage(R.string.mensagem_confirma_exclusao_compra);

		// if confirmed deletes
		builder.setPositiveButton(R.string.sim, new DeleteFaturaItemListener(this,
				item));

		// A null listener on the negative button just dismisses the dialog without deleting
		// anything.
		builder.setNegativeButton(R.string.nao, null);
		builder.show();
	}

	/**
	 * edit the item
	 * @param item
	 *            item to be edited
	 */
	private void editItem(FaturaItem item) {

		// send fatura item information for editing
		float valorTotal = faturaRepository.sumGroupValue(item.grupoCompra);

		// The form receives the whole purchase group's value in valorTotal, summed by grupoCompra,
		// rather than this single item's value.
		Bundle bundle = new Bundle();
		bundle.putInt("id", item.id);
		bundle.putInt("faturaId", item.faturaId);
		bundle.putFloat("valorTotal", valorTotal);
		bundle.putInt("totalParcelas",
				item.totalParcelas);
		bundle.putInt("cartaoId", item.cartaoId);
		bundle.putInt("dia", item.dia);
		bundle.putInt("grupoCompra", item.grupoCompra);
		bundle.putString("descricao",
				item.descricao);
		// alterar set to true is sent along with the item id, so the form gets both the existing
		// record and the flag.
		bundle.putBoolean("alterar", true);
		bundle.putInt("mesOriginalCompra",
				item.mesOriginalCompra);
		bundle.putInt("anoOriginalCompra",
				item.anoOriginalCompra);
		bundle.putString("anotacoes", item.anotacoes);
		bundle.putString("categoria", item.categoria);
		bundle.putSerializable("Loja", item.loja);

		Intent intent = new Intent(getActivity(), AddFatura.class);
		intent.putExtra("Parametros", bundle);

		// Request code 0; onActivityResult ignores request codes and reloads based only on
		// resultCode.
		startActivityForResult(intent, 0);

	}

	/**
	 * returns an item
	 * @param itemEstorno
	 *            item to be returned
	 */
	private void returnItem(final FaturaItem itemEstorno) {

		// This repeats the value check from showItemOptions, so a call with a value of zero or
		// less shows a toast instead of opening the reversal screen.
		if (itemEstorno.valor > 0) {
			Bundle data = new Bundle();
			data.putSerializable("FaturaItem", itemEstorno);

			Intent intent = new Intent(getActivity(),
					TelaEstornar.class);
			intent.putExtra("parametros", data);
			// Request code 1 distinguishes this screen from the edit form, although the result
			// handler does not read it.
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(
					getActivity(),
					getResources().getString(R.string.naofoipossivelestornar),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView returns the root built in onCreateView, so all lookups below run against that
		// inflated layout.
		View view = getView();

		// bind UI
		recyclerView = (RecyclerView) view.findViewById(R.id.listaFaturaItem);
		expandableList = (ExpandableListView) view
				.findViewById(R.id.listaFaturaItemExpandable);

		emptyLayout = (RelativeLayout) view.findViewById(R.id.layoutNenhum);

		totalText = (TextView) view.findViewById(R.id.tvTotal);
		cardText = (TextView) view.findViewById(R.id.tvCartao);
		dateText = (TextView) view.findViewById(R.id.tvData);
		groupCheckBox = (CheckBox) view.findViewById(R.id.chkAgrupar);
		titleText = (TextView) view.findViewById(R.id.tvTitulo);
		invoiceText = (TextView) view.findViewById(R.id.tvFatura);
		previousButton = (ImageView) view.findViewById(R.id.imgAnterior);
		nextButton = (ImageView) view.findViewById(R.id.imgProximo);

		adView = (AdsComponent) view.findViewById(
				R.id.propaganda);
		
		// The ad view is looked up in this layout and configured only when it is found.
		if(adView != null) {
			adView.setCustomUnitID("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		}

		// Both arrow listeners receive the fragment so they can reach its invoice and card state.
		previousButton.setOnClickListener(new PreviousMonthListener(this));

		nextButton.setOnClickListener(new NextMonthListener(this));

		// The layout manager is set only when the list view was found; onSuccess later uses
		// recyclerView without a null check.
		if (recyclerView != null) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(
					getActivity());
			layoutManager.setOrientation(RecyclerView.VERTICAL);
			recyclerView.setLayoutManager(layoutManager);
		}

		// Taps on children of the grouped list go through onChildClick to the same options dialog
		// used by the flat list.
		expandableList.setOnChildClickListener(this);

		// The stored ordinal is mapped back to a constant; with no saved value the default is
		// ordinal 1, AgruparPorCategoria.
		grouping = GroupingMode.values()[preferences.getInt(
				"TipoAgrupamentoFaturaItem",
				GroupingMode.AgruparPorCategoria.ordinal())];
		useCategoryColors = preferences.getBoolean("utilizarCoresCategoria",
				false);

		// The checkbox state is kept in its own preference, separate from the grouping ordinal,
		// and defaults to checked.
		if (groupCheckBox != null) {
			groupCheckBox.setChecked(preferences.getBoolean(
					"AgruparPorCategoria", true));
			groupCheckBox
					.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							// Checked groups by category; unchecked shows the items ungrouped.
							preferences.edit().putBoolean("AgruparPorCategoria", isChecked).commit();
							// Unchecking saves SemAgrupamento as both preference and field, then
							// reloads; the early return skips the category path.
							if (!isChecked) {
								preferences.edit().putInt("TipoAgrupamentoFaturaItem", GroupingMode.SemAgrupamento.ordinal()).commit();
								grouping = GroupingMode.SemAgrupamento;
								runAsync(InvoiceItemsFragment.this);
								return;
							}
							// Checking always returns to category grouping; this listener never
							// selects store grouping.
							selectCategoryGrouping();
						}

					});
		}

		// Without arguments there is no card or invoice, so nothing is loaded and runAsync is not
		// called.
		Bundle extras = getArguments();
		if (extras != null) {
			cartao = (Cartao) extras.getSerializable("cartaotitular");
			fatura = (Projecao) extras.getSerializable("Fatura");

			
			// Only phones take over the activity toolbar; on tablets the action bar is left
			// untouched.
			if (!isTablet) {
				mainToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
				((AppCompatActivity) getActivity()).setSupportActionBar(mainToolbar);
				actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
				actionBar.setDisplayHomeAsUpEnabled(true);
			}

			if (cardText != null) {
				cardText.setText(cartao.nome);
			}

			if (titleText != null) {
				titleText.setText(cartao.nome);
			}
			// The month name and year are concatenated directly, with no separator added here.
			invoiceText.setText(DateHelper.INSTANCE.getMonthName(getActivity(), fatura.mes)
					+ fatura.ano);

			if (dateText != null) {
				String subTitle = DateHelper.INSTANCE.getMonthName(getActivity(), fatura.mes)
						+ fatura.ano;

				dateText.setText(subTitle);
			}
			// The first load starts only after cartao and fatura have been set from the arguments.
			runAsync(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// refresh form: 1 from the reversal screen, RESULT_OK from the purchase form

		if (resultCode == 1 || resultCode == android.app.Activity.RESULT_OK) {
			// The activity result is set to 1 so the activity hosting this fragment also knows
			// data changed; resultCode 1 is the value checked for the reversal screen and
			// RESULT_OK for the purchase form.
			getActivity().setResult(1);
			runAsync(this);
		}

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The view is inflated without a parent, which drops the root's layout parameters, so
		// MATCH_PARENT is set on the next line.
		View rootView = inflater.inflate(R.layout.fragment_fatura_itens, null);

		rootView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Both repositories take the activity as context; the private loaders below also reach
		// that context through them.
		faturaItemRepository = new FaturaItemDao(getActivity());
		faturaRepository = new InvoiceDao(getActivity());
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// for the ads
		Configuration config = getActivity().getResources().getConfiguration();

		// The size bits are masked out of screenLayout and compared; only XLARGE or larger counts
		// as a tablet, while a LARGE screen stays a phone.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			this.isTablet = true;
		} else {
			this.isTablet = false;
		}
		

		// Always two decimal places, e.g. 1234.5 becomes 1234.50; the decimal separator follows
		// the default locale.
		df = new DecimalFormat("0.00");

		return rootView;
	}

	@Override
	public void onResume() {

		super.onResume();
		// Ads are resumed only on phones, but pause and destroy in onPause and onDestroy run on
		// every device.
		if (!isTablet) {
			resumeAds();
		}
	}

	/**
	 * Saves AgruparPorCategoria as the grouping ordinal, updates the field and reloads, in that
	 * order.
	 */
	public void selectCategoryGrouping() {

		// The editor is kept in the field; commit writes synchronously before the reload starts.
		preferencesEditor = preferences.edit();
		GroupingMode groupingMode = GroupingMode.AgruparPorCategoria;
		preferencesEditor.putInt("TipoAgrupamentoFaturaItem",
				groupingMode.ordinal());
		preferencesEditor.commit();

		grouping = groupingMode;
		runAsync(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The child comes from groupAdapter, which onSuccess sets before the grouped list becomes
		// visible.
		showItemOptions((FaturaItem) groupAdapter.getChild(groupPosition,
				childPosition));
		// Returning false leaves the click unconsumed.
		return false;
	}

	@Override
	public void doWork() {

		// With no invoice, both lists are cleared and total is zeroed, so onSuccess shows the
		// empty layout and 0.00.
		if (fatura == null) {
			items = null;
			agrupamentos = null;
			total = 0;
			return;
		}

		// load invoice items according to the selected mode
		if (grouping == GroupingMode.SemAgrupamento) {
			// Each mode has two sources: the repository query by invoice and card when notificado
			// is false, or a month-wide load across all cards when it is true.
			if (!cartao.notificado) {
				items = faturaItemRepository.getItemsByInvoice(fatura.id, cartao.id);
			} else {
				items = faturaItemRepository.getItemsByMonth(fatura.mes, fatura.ano);
			}
		} else if (grouping == GroupingMode.AgruparPorCategoria) {
			if (!cartao.notificado) {
				agrupamentos = loadCategoryGroupsByCard(fatura);
			} else {
				agrupamentos = loadCategoryGroups(fatura);
			}
		} else if (grouping == GroupingMode.AgruparPorLoja) {
			if (!cartao.notificado) {
				agrupamentos = faturaItemRepository
						.getStoreGroups(fatura);
			} else {
				agrupamentos = loadStoreGroups(fatura);
			}
		}

		// load invoice totals according to the selected mode
		if (!cartao.notificado) {
			// The total uses the same scope rule as the items, so the figure shown matches the
			// listed set.
			total = sumByCard(fatura.id,
					cartao.id);
		} else {
			total = sumByMonth(fatura);
		}

	}

	/**
	 * loads the items of the invoice's card grouped by category
	 */
	private ArrayList<Mes> loadCategoryGroupsByCard(Projecao fatura) {
		// Runs one query for the distinct categories, then per category one query for its items
		// and one for its sum, all scoped to this invoice's card, month and year.
		ArrayList<Mes> groups = new ArrayList<>();
		try {
			DatabaseManager db = new DatabaseManager(faturaItemRepository.context);
			db.open();
			// The query filters on fatura.cartaoId, the card stored on the invoice, not on the
			// cartao field.
			Cursor categories = db.helper.getReadableDatabase()
					.rawQuery("SELECT DISTINCT(FaturaItem.Categoria) AS Categoria FROM FaturaItem INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE Fatura.CartaoId = ? AND Fatura.Mes = ? AND Fatura.Ano = ?",
							new String[] { String.valueOf(fatura.cartaoId), String.valueOf(fatura.mes),
									String.valueOf(fatura.ano) });
			// An empty result skips the loop and returns an empty list, which onSuccess shows as
			// the empty layout.
			if (categories.getCount() > 0) {
				categories.moveToFirst();
				CategoriaDao categoriaDao = new CategoriaDao(faturaItemRepository.context);
				do {
					Mes group = new Mes();
					String categoria = categories.getString(0);
					// The title is filled only when a category with that name exists; otherwise
					// group.titulo stays unset.
					NamedValue found = categoriaDao.findByNome(categoria);
					if (found != null) {
						group.titulo = found.detail;
					}
					// Column indexes below follow this select list; adding or reordering columns
					// requires changing every getX index.
					Cursor itemsCursor = db.helper.getReadableDatabase()
							.rawQuery("SELECT FaturaItem._id, FaturaItem.grupoCompra, FaturaItem.faturaId, FaturaItem.cartaoId, FaturaItem.valor, FaturaItem.numeroParcela, FaturaItem.totalParcelas, FaturaItem.dia, FaturaItem.mesOriginalCompra, FaturaItem.anoOriginalCompra, FaturaItem.categoria, FaturaItem.descricao, FaturaItem.Anotacoes, FaturaItem.lojaId FROM FaturaItem INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE Fatura.CartaoId = ? AND Fatura.Mes = ? AND Fatura.Ano = ? AND FaturaItem.Categoria = ?",
									new String[] { String.valueOf(fatura.cartaoId), String.valueOf(fatura.mes),
											String.valueOf(fatura.ano), categoria });
					ArrayList<FaturaItem> groupItems = new ArrayList<>();
					if (itemsCursor.getCount() > 0) {
						itemsCursor.moveToFirst();
						do {
							FaturaItem item = new FaturaItem();
							item.id = itemsCursor.getInt(0);
							item.grupoCompra = itemsCursor.getInt(1);
							item.faturaId = itemsCursor.getInt(2);
							item.cartaoId = itemsCursor.getInt(3);
							item.valor = itemsCursor.getDouble(4);
							item.numeroParcela = itemsCursor.getInt(5);
							item.totalParcelas = itemsCursor.getInt(6);
							item.dia = itemsCursor.getInt(7);
							item.mesOriginalCompra = itemsCursor.getInt(8);
							item.anoOriginalCompra = itemsCursor.getInt(9);
							item.categoria = itemsCursor.getString(10);
							item.descricao = itemsCursor.getString(11);
							item.anotacoes = itemsCursor.getString(12);
							// The store id is read as an int, so a NULL lojaId reaches this point
							// as 0.
							String lojaId = String.valueOf(itemsCursor.getInt(13));
							// only look up the store when the id is numeric
							boolean validLojaId = false;
							try {
								Integer.parseInt(lojaId);
								validLojaId = true;
							} catch (Exception e) {}
							if (validLojaId) {
								// One extra query per item fetches the store row; when no row
								// matches, item.loja is left unset.
								Cursor lojaCursor = db.helper.getReadableDatabase()
										.query("Loja", new String[] { "_id", "nome", "observacoes", "ativo" },
												"_id = ?", new String[] { String.valueOf(itemsCursor.getInt(13)) },
												null, null, null);
								if (lojaCursor.getCount() > 0) {
									lojaCursor.moveToFirst();
									item.loja = new Conta(lojaCursor.getInt(0), lojaCursor.getString(1),
											lojaCursor.getString(2), lojaCursor.getInt(3) == 1);
								}
								lojaCursor.close();
							}
							groupItems.add(item);
						} while (itemsCursor.moveToNext());
					}
					itemsCursor.close();
					// A SUM aggregate returns one row even when nothing matches, so this branch
					// normally reads the first row.
					Cursor sumCursor = db.helper.getReadableDatabase()
							.rawQuery("SELECT SUM(FaturaItem.valor) AS Valor FROM FaturaItem INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE Fatura.CartaoId = ? AND Fatura.Mes = ? AND Fatura.Ano = ? AND FaturaItem.Categoria = ?",
									new String[] { String.valueOf(fatura.cartaoId), String.valueOf(fatura.mes),
											String.valueOf(fatura.ano), categoria });
					double value;
					// The else branch covers a cursor with no rows and sets the group value to
					// 0.0.
					if (sumCursor.getCount() > 0) {
						sumCursor.moveToFirst();
						value = sumCursor.getDouble(0);
					} else {
						value = 0.0;
					}
					sumCursor.close();
					// mesAno carries the group key, here the category name, and total carries that
					// category's sum.
					group.mesAno = categoria;
					group.total = value;
					group.compras = groupItems;
					groups.add(group);
				} while (categories.moveToNext());
			}
			categories.close();
			db.close();
		} catch (Exception e) {
			// Any exception discards the partial list and returns null, which onSuccess shows as
			// the empty layout.
			groups = null;
		}
		return groups;
	}

	/**
	 * loads the items of all cards in the invoice's month grouped by category
	 */
	private ArrayList<Mes> loadCategoryGroups(Projecao fatura) {
		// Same three-step load as the per-card version but filtered only by month and year, so
		// items from every card of that month are grouped together.
		ArrayList<Mes> groups = new ArrayList<>();
		try {
			DatabaseManager db = new DatabaseManager(faturaItemRepository.context);
			db.open();
			Cursor categories = db.helper.getReadableDatabase()
					.rawQuery("SELECT DISTINCT(FaturaItem.Categoria) AS Categoria FROM FaturaItem INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE Fatura.Mes = ? AND Fatura.Ano = ?",
							new String[] { String.valueOf(fatura.mes), String.valueOf(fatura.ano) });
			if (categories.getCount() > 0) {
				categories.moveToFirst();
				CategoriaDao categoriaDao = new CategoriaDao(faturaItemRepository.context);
				do {
					Mes group = new Mes();
					String categoria = categories.getString(0);
					NamedValue found = categoriaDao.findByNome(categoria);
					if (found != null) {
						group.titulo = found.detail;
					}
					// This select also joins Cartao to get the card name, which shifts the notes
					// and store-id columns to 13 and 14.
					Cursor itemsCursor = db.helper.getReadableDatabase()
							.rawQuery("SELECT FaturaItem._id, FaturaItem.grupoCompra, FaturaItem.faturaId, FaturaItem.cartaoId, FaturaItem.valor, FaturaItem.numeroParcela, FaturaItem.totalParcelas, FaturaItem.dia, FaturaItem.mesOriginalCompra, FaturaItem.anoOriginalCompra, FaturaItem.categoria, FaturaItem.descricao, Cartao.nome, FaturaItem.Anotacoes, FaturaItem.lojaId FROM FaturaItem INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) INNER JOIN Cartao ON (Fatura.cartaoId = Cartao._id) WHERE Fatura.Mes = ? AND Fatura.Ano = ? AND FaturaItem.Categoria = ?",
									new String[] { String.valueOf(fatura.mes), String.valueOf(fatura.ano), categoria });
					ArrayList<FaturaItem> groupItems = new ArrayList<>();
					if (itemsCursor.getCount() > 0) {
						itemsCursor.moveToFirst();
						do {
							FaturaItem item = new FaturaItem();
							item.id = itemsCursor.getInt(0);
							item.grupoCompra = itemsCursor.getInt(1);
							item.faturaId = itemsCursor.getInt(2);
							item.cartaoId = itemsCursor.getInt(3);
							item.valor = itemsCursor.getDouble(4);
							item.numeroParcela = itemsCursor.getInt(5);
							item.totalParcelas = itemsCursor.getInt(6);
							item.dia = itemsCursor.getInt(7);
							item.mesOriginalCompra = itemsCursor.getInt(8);
							item.anoOriginalCompra = itemsCursor.getInt(9);
							item.categoria = itemsCursor.getString(10);
							item.descricao = itemsCursor.getString(11);
							// Only the month-wide loaders fill cartaoNome, so items can be told
							// apart by card in a month that mixes cards.
							item.cartaoNome = itemsCursor.getString(12);
							item.anotacoes = itemsCursor.getString(13);
							String lojaId = String.valueOf(itemsCursor.getInt(14));
							// only look up the store when the id is numeric
							boolean validLojaId = false;
							try {
								Integer.parseInt(lojaId);
								validLojaId = true;
							} catch (Exception e) {}
							if (validLojaId) {
								Cursor lojaCursor = db.helper.getReadableDatabase()
										.query("Loja", new String[] { "_id", "nome", "observacoes", "ativo" },
												"_id = ?", new String[] { String.valueOf(itemsCursor.getInt(14)) },
												null, null, null);
								if (lojaCursor.getCount() > 0) {
									lojaCursor.moveToFirst();
									item.loja = new Conta(lojaCursor.getInt(0), lojaCursor.getString(1),
											lojaCursor.getString(2), lojaCursor.getInt(3) == 1);
								}
								lojaCursor.close();
							}
							groupItems.add(item);
						} while (itemsCursor.moveToNext());
					}
					itemsCursor.close();
					Cursor sumCursor = db.helper.getReadableDatabase()
							.rawQuery("SELECT SUM(FaturaItem.valor) AS Valor FROM FaturaItem INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE Fatura.Mes = ? AND Fatura.Ano = ? AND FaturaItem.Categoria = ?",
									new String[] { String.valueOf(fatura.mes), String.valueOf(fatura.ano), categoria });
					double value;
					if (sumCursor.getCount() > 0) {
						sumCursor.moveToFirst();
						value = sumCursor.getDouble(0);
					} else {
						value = 0.0;
					}
					sumCursor.close();
					group.mesAno = categoria;
					group.total = value;
					group.compras = groupItems;
					groups.add(group);
				} while (categories.moveToNext());
			}
			categories.close();
			db.close();
		} catch (Exception e) {
			groups = null;
		}
		return groups;
	}

	/**
	 * loads the items of all cards in the invoice's month grouped by store
	 */
	private ArrayList<Mes> loadStoreGroups(Projecao fatura) {
		ArrayList<Mes> groups = new ArrayList<>();
		// Read outside the try, so it is available both for naming the group of items without a
		// store and for the items in it.
		String semLoja = faturaItemRepository.context.getResources().getString(R.string.loja_nao_informada);
		try {
			DatabaseManager db = new DatabaseManager(faturaItemRepository.context);
			db.open();
			// The LEFT JOIN keeps items without a store, which appear as a NULL name among the
			// distinct values.
			Cursor stores = db.helper.getReadableDatabase()
					.rawQuery("SELECT DISTINCT(Loja.nome) AS Categoria FROM FaturaItem LEFT JOIN Loja ON Loja._id = FaturaItem.lojaId INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE Fatura.Mes = ? AND Fatura.Ano = ?",
							new String[] { String.valueOf(fatura.mes), String.valueOf(fatura.ano) });
			if (stores.getCount() > 0) {
				stores.moveToFirst();
				do {
					Mes group = new Mes();
					String loja = stores.getString(0);
					// A NULL or empty store name sends the group down the lojaId IS NULL queries,
					// e.g. stores A, B and no store give three groups.
					boolean hasLoja = loja != null && !loja.equals("");
					Cursor itemsCursor;
					// Named stores are matched by name, so two store rows sharing a name are
					// merged into one group.
					if (hasLoja) {
						itemsCursor = db.helper.getReadableDatabase()
								.rawQuery("SELECT FaturaItem._id, FaturaItem.grupoCompra, FaturaItem.faturaId, FaturaItem.cartaoId, FaturaItem.valor, FaturaItem.numeroParcela, FaturaItem.totalParcelas, FaturaItem.dia, FaturaItem.mesOriginalCompra, FaturaItem.anoOriginalCompra, FaturaItem.categoria, FaturaItem.descricao, Cartao.nome, FaturaItem.Anotacoes, FaturaItem.lojaId FROM FaturaItem INNER JOIN Loja ON Loja._id = FaturaItem.lojaId INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) INNER JOIN Cartao ON (Fatura.cartaoId = Cartao._id) WHERE FaturaItem.lojaId IS NOT NULL AND Fatura.Mes = ? AND Fatura.Ano = ? AND Loja.nome = ?",
										new String[] { String.valueOf(fatura.mes), String.valueOf(fatura.ano), loja });
					} else {
						// The no-store branch binds only month and year because it selects items
						// with a NULL lojaId.
						itemsCursor = db.helper.getReadableDatabase()
								.rawQuery("SELECT FaturaItem._id, FaturaItem.grupoCompra, FaturaItem.faturaId, FaturaItem.cartaoId, FaturaItem.valor, FaturaItem.numeroParcela, FaturaItem.totalParcelas, FaturaItem.dia, FaturaItem.mesOriginalCompra, FaturaItem.anoOriginalCompra, FaturaItem.categoria, FaturaItem.descricao, Cartao.nome, FaturaItem.Anotacoes, FaturaItem.lojaId FROM FaturaItem LEFT JOIN Loja ON Loja._id = FaturaItem.lojaId INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) INNER JOIN Cartao ON (Fatura.cartaoId = Cartao._id) WHERE FaturaItem.lojaId IS NULL AND Fatura.Mes = ? AND Fatura.Ano = ?",
										new String[] { String.valueOf(fatura.mes), String.valueOf(fatura.ano) });
					}
					ArrayList<FaturaItem> groupItems = new ArrayList<>();
					if (itemsCursor.getCount() > 0) {
						itemsCursor.moveToFirst();
						do {
							FaturaItem item = new FaturaItem();
							item.id = itemsCursor.getInt(0);
							item.grupoCompra = itemsCursor.getInt(1);
							item.faturaId = itemsCursor.getInt(2);
							item.cartaoId = itemsCursor.getInt(3);
							item.valor = itemsCursor.getDouble(4);
							item.numeroParcela = itemsCursor.getInt(5);
							item.totalParcelas = itemsCursor.getInt(6);
							item.dia = itemsCursor.getInt(7);
							item.mesOriginalCompra = itemsCursor.getInt(8);
							item.anoOriginalCompra = itemsCursor.getInt(9);
							item.categoria = itemsCursor.getString(10);
							item.descricao = itemsCursor.getString(11);
							item.cartaoNome = itemsCursor.getString(12);
							item.anotacoes = itemsCursor.getString(13);
							String lojaId = String.valueOf(itemsCursor.getInt(14));
							// only look up the store when the id is numeric
							boolean validLojaId = false;
							try {
								Integer.parseInt(lojaId);
								validLojaId = true;
							} catch (Exception e) {}
							// Items in the no-store group never look up a store and get a
							// placeholder Conta with id 0 and the semLoja name.
							if (validLojaId && hasLoja) {
								Cursor lojaCursor = db.helper.getReadableDatabase()
										.query("Loja", new String[] { "_id", "nome", "observacoes", "ativo" },
												"_id = ?", new String[] { String.valueOf(itemsCursor.getInt(14)) },
												null, null, null);
								if (lojaCursor.getCount() > 0) {
									lojaCursor.moveToFirst();
									item.loja = new Conta(lojaCursor.getInt(0), lojaCursor.getString(1),
											lojaCursor.getString(2), lojaCursor.getInt(3) == 1);
								}
								lojaCursor.close();
							} else {
								item.loja = new Conta(0, semLoja, "");
							}
							groupItems.add(item);
						} while (itemsCursor.moveToNext());
					}
					itemsCursor.close();
					Cursor sumCursor;
					if (hasLoja) {
						sumCursor = db.helper.getReadableDatabase()
								.rawQuery("SELECT SUM(FaturaItem.valor) AS Valor FROM FaturaItem INNER JOIN Loja ON Loja._id = FaturaItem.lojaId INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE FaturaItem.lojaId IS NOT NULL AND Fatura.Mes = ? AND Fatura.Ano = ? AND Loja.nome = ?",
										new String[] { String.valueOf(fatura.mes), String.valueOf(fatura.ano), loja });
					} else {
						sumCursor = db.helper.getReadableDatabase()
								.rawQuery("SELECT SUM(FaturaItem.valor) AS Valor FROM FaturaItem LEFT JOIN Loja ON Loja._id = FaturaItem.lojaId INNER JOIN Fatura ON (Fatura._id = FaturaItem.faturaId) WHERE FaturaItem.lojaId IS NULL AND Fatura.Mes = ? AND Fatura.Ano = ?",
										new String[] { String.valueOf(fatura.mes), String.valueOf(fatura.ano) });
					}
					double value;
					if (sumCursor.getCount() > 0) {
						sumCursor.moveToFirst();
						value = sumCursor.getDouble(0);
					} else {
						value = 0.0;
					}
					sumCursor.close();
					// The no-store group's key is replaced with the localized label only after its
					// queries have run with the original value.
					if (!hasLoja) {
						loja = semLoja;
					}
					group.mesAno = loja;
					group.total = value;
					group.compras = groupItems;
					groups.add(group);
				} while (stores.moveToNext());
			}
			stores.close();
			db.close();
		} catch (Exception e) {
			groups = null;
		}
		return groups;
	}

	/**
	 * sums the values of the invoice items of a card
	 */
	private double sumByCard(int faturaId, int cartaoId) {
		// Sums FaturaItem.valor filtered directly on faturaId and cartaoId, without joining
		// Fatura.
		double sum;
		try {
			DatabaseManager db = new DatabaseManager(faturaRepository.context);
			db.open();
			// Failures return 0.0 rather than propagating, so the total text always shows a
			// number.
			Cursor cursor = db.helper.getReadableDatabase()
					.query("FaturaItem", new String[] { "sum(valor)" }, "faturaId = ? and cartaoId = ?",
							new String[] { String.valueOf(faturaId), String.valueOf(cartaoId) }, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				sum = cursor.getDouble(0);
			} else {
				sum = 0.0;
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			sum = 0.0;
		}
		return sum;
	}

	/**
	 * sums the values of the invoice items of all cards in the invoice's month
	 */
	private double sumByMonth(Projecao fatura) {
		// Sums every item whose invoice falls in the given month and year, across all cards.
		double sum;
		try {
			DatabaseManager db = new DatabaseManager(faturaRepository.context);
			db.open();
			// The month and year filters are on the Fatura table, so an item is counted by its
			// invoice's month.
			Cursor cursor = db.helper.getReadableDatabase()
					.rawQuery("SELECT SUM(valor) FROM FaturaItem INNER JOIN Fatura ON Fatura._id = FaturaItem.faturaId WHERE Fatura.mes = ? AND Fatura.ano = ?",
							new String[] { String.valueOf(fatura.mes), String.valueOf(fatura.ano) });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				sum = cursor.getDouble(0);
			} else {
				sum = 0.0;
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			sum = 0.0;
		}
		return sum;
	}

	@Override
	public void onSuccess() {
		// Only the view for the current grouping is configured, and total is written afterwards
		// whatever the outcome.
		if (grouping == GroupingMode.SemAgrupamento) {
			if (items != null) {
				expandableList.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
				// The adapter reports a tapped item through this callback, which opens the same
				// options dialog as a grouped-list child tap.
				ValueCallback callback = new ValueCallback() {
					@Override
					public void accept(Object value) {
						showItemOptions((FaturaItem) value);
					}
				};
				itemAdapter = new InvoiceItemAdapter(getActivity(),
						items, callback);

				recyclerView.setAdapter(itemAdapter);
				
				// A list that loaded but is empty shows the empty layout in place of the list.
				if (items.size() > 0){
					emptyLayout.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
				}else{
					emptyLayout.setVisibility(View.VISIBLE);
					recyclerView.setVisibility(View.GONE);
				}

			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
				expandableList.setVisibility(View.GONE);
			}
		} else if (grouping == GroupingMode.AgruparPorCategoria) {
			if (agrupamentos != null) {

				expandableList.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
				ValueCallback callback = new ValueCallback() {
					@Override
					public void accept(Object value) {
						showItemOptions((FaturaItem) value);
					}
				};
				// The grouped adapter also receives total and the notificado flag together with
				// the groups.
				groupAdapter = new FaturaExpandableAdapter(
						getActivity(), agrupamentos, total,
						this.cartao.notificado, callback);

				expandableList.setAdapter(groupAdapter);

				if (agrupamentos.size() > 0) {
					emptyLayout.setVisibility(View.GONE);
					expandableList.setVisibility(View.VISIBLE);

				} else {
					emptyLayout.setVisibility(View.VISIBLE);
					expandableList.setVisibility(View.GONE);

				}

			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				expandableList.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
			}

		} else if (grouping == GroupingMode.AgruparPorLoja) {
			if (agrupamentos != null) {
				expandableList.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
				ValueCallback callback = new ValueCallback() {
					@Override
					public void accept(Object value) {
						showItemOptions((FaturaItem) value);
					}
				};
				groupAdapter = new FaturaExpandableAdapter(
						getActivity(), agrupamentos, total,
						this.cartao.notificado, callback);

				expandableList.setAdapter(groupAdapter);

				if (agrupamentos.size() > 0) {
					emptyLayout.setVisibility(View.GONE);
					expandableList.setVisibility(View.VISIBLE);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
					expandableList.setVisibility(View.GONE);
				}

			} else {
				emptyLayout.setVisibility(View.VISIBLE);
				expandableList.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
			}
		}
		// total is 0 when there was no invoice or a sum query failed, so this shows 0.00 in those
		// cases.
		totalText.setText(df.format(total));

	}

	/**
	 * redefine the methods responsible to handle the ads
	 */

	@Override
	public void onDestroy() {
		// The ad cleanup runs after the superclass has handled the destroy.
		super.onDestroy();
		destroyAds();
	}

	@Override
	public void onPause() {
		// Ads pause on every pause, including on tablets, where onResume never resumes them.
		super.onPause();
		pauseAds();
	}

}
