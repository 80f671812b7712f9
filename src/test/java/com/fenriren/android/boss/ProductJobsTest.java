/*
 * Drives the product screens through BackendServer: the list with refresh and paging, search and
 * its history, on and off sale, and the add and edit forms with their field rules. It also runs
 * pictures from pick through crop, upload, preview, cover and delete. Checks read the screens, the
 * adapters' items, AppRunner.sent and AppRunner.pagesAsked, plus the backend's own record fetched
 * by direct api calls. Picture tests run in native graphics mode. Work that finishes on other
 * threads is awaited in bounded loops that idle the main looper. After each test the backend stops
 * and backend.seed is cleared.
 */
package com.fenriren.android.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenriren.android.boss.modules.product.CropImageActivity_;
import com.fenriren.android.boss.modules.product.ProductActivity_;
import com.fenriren.android.boss.modules.product.ProductDisplayImgActivity_;
import com.fenriren.android.boss.modules.product.ProductEditActivity_;
import com.fenriren.android.boss.modules.product.adapter.ProductAdapter;
import com.fenriren.android.boss.modules.product.adapter.SearchHistoryAdapter;
import com.fenriren.android.boss.modules.product.entity.ProductInfoEntity;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Jobs 16-21: the product screens, reached from home's 商品管理 tile, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /** The add form's required fields. */
    private static final int[] FIELDS = {R.id.goods_name, R.id.sic_no, R.id.goods_spec, R.id.goods_packing, R.id.goods_price,
            R.id.goods_stock};

    @Before
    public void mountStorage() {
        // One test unmounts external storage for its no-path case; mounting it before each test
        // means every test starts with it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
        System.clearProperty("backend.seed");
    }

    @Test
    public void listRefreshesAndLoadsMore() throws Exception {
        ProductActivity_ screen = products();
        // The seeded list shows 12 products, all on the first page.
        assertEquals(12, rows(screen).size());
        assertTrue(AppRunner.texts(screen).contains("农夫山泉 饮用天然水 550ml*24瓶"));
        // A row shows the product's cover, its first picture, once fetched from the stand-in (Glide fades it in).
        assertEquals(product("SIC000001").getAsJsonArray("goods_imgs").get(0).getAsString(), rows(screen).get(0).goods_img);
        ImageView cover = list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.product_item_img);
        // Polls for up to 10 seconds; each pass idles the main looper for 100 ms of virtual time
        // and sleeps 20 ms of real time, so the image load on other threads can post its result.
        for (long end = System.currentTimeMillis() + 10000; !(cover.getDrawable() instanceof TransitionDrawable); Thread.sleep(20)) {
            assertTrue("no cover", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (int i = 1; i <= 10; i++) {
            // Ten products are added straight through the api, not through the screen, so only a
            // refresh can show them.
            call("Bll.Boss.Store.Item.add", "sic_no", "LM" + i, "goods_name", "新品" + i, "price", "1", "stock", "1", "spec", "s",
                    "packing", "p", "goods_imgs", "[]");
        }
        AppRunner.pullToRefresh((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefresh));
        AppRunner.settle(screen);
        // 12 + 10 makes 22 products, but a page holds 20, so the refresh shows 20, with the
        // newest, 新品10, first.
        assertEquals(20, rows(screen).size());
        assertEquals("新品10", rows(screen).get(0).goods_name);
        // Scrolling to the last row asks for page 2.
        list(screen).scrollToPosition(19);
        // The large scrollBy after the jump moves the list to its very end; page 2 then adds the
        // last 2 rows, 20 + 2 = 22.
        list(screen).scrollBy(0, 10000);
        AppRunner.settle(screen);
        assertEquals(22, rows(screen).size());
    }

    @Test
    public void listLoadsAFailedPageOnceTheBackendIsBack() throws Exception {
        // 12 seeded products plus 25 copies make 37, in pages of 20 and 17.
        seedWithInspectionTools(25);
        ProductActivity_ screen = products();
        assertEquals(20, rows(screen).size());
        AppRunner.failNextPage(screen, list(screen));
        // With page 2 failed while the backend is down, the adapter must be in STATE_LOAD_FAIL.
        assertEquals(ListRecyclerAdapter.STATE_LOAD_FAIL, ((ProductAdapter) list(screen).getAdapter()).getState());
        AppRunner.scrollToEnd(screen, list(screen));
        // One scroll after the backend is back loads the remaining 17.
        assertEquals(37, rows(screen).size());
    }

    @Test
    public void searchesInOneScreenEachAskForTheirOwnPages() throws Exception {
        seedWithInspectionTools(25);
        ProductActivity_ screen = products();
        // Tapping the search text opens search on the same activity, which has its own results
        // list, search_content.
        AppRunner.click(screen, "搜索商品名称");
        search(screen, "巡检");
        // The 25 巡检仪 products come as a page of 20, and the scroll adds the last 5.
        assertEquals(20, found(screen).size());
        AppRunner.scrollToEnd(screen, (RecyclerView) screen.findViewById(R.id.search_content));
        assertEquals(25, found(screen).size());
        search(screen, "可乐");
        // A new keyword starts again from page 1 and replaces the results.
        assertEquals(1, found(screen).size());
        assertEquals("可口可乐", found(screen).get(0).goods_name);
        search(screen, "无此商品");
        // A search with no match shows the empty text; the asks are then 1 for the list, 1 and 2
        // for 巡检, and 1 each for 可乐 and the search with no match.
        assertTrue(AppRunner.texts(screen).contains("暂无数据"));
        // The list's first page, then each search's own.
        assertEquals(List.of("1", "1", "2", "1", "1"), AppRunner.pagesAsked("Bll.Boss.Store.Item.lists"));
    }

    @Test
    public void searchKeepsTheNewestTwentyInItsHistoryAndClearsIt() throws Exception {
        ProductActivity_ screen = products();
        AppRunner.click(screen, "搜索商品名称");
        for (int i = 1; i <= 20; i++) {
            // 词01 to 词20 fill the history, and 牛 becomes a twenty-first search.
            search(screen, String.format("词%02d", i));
        }
        search(screen, "牛");
        List<ProductInfoEntity> found = found(screen);
        // 牛 matches two seeded products, in the order the backend lists them.
        assertEquals(2, found.size());
        assertEquals("康师傅 红烧牛肉面", found.get(0).goods_name);
        assertEquals("伊利 纯牛奶", found.get(1).goods_name);
        // Back gives a fresh list; the search opens again with the newest twenty searches in its history.
        screen.onBackPressed();
        // The list is back to its 12 seeded rows.
        AppRunner.settle(screen);
        assertEquals(12, rows(screen).size());
        AppRunner.click(screen, "搜索商品名称");
        assertTrue(AppRunner.texts(screen).containsAll(List.of("历史搜索记录", "牛", "词20")));
        RecyclerView historyList = (RecyclerView) screen.findViewById(R.id.search_content);
        List<String> history = ((SearchHistoryAdapter) historyList.getAdapter()).items;
        // Twenty-one searches are kept as twenty, newest first: 牛, 词20, and so on down to 词02, so
        // 词01, the oldest, is dropped.
        assertEquals(20, history.size());
        assertEquals(List.of("牛", "词20"), history.subList(0, 2));
        assertEquals("词02", history.get(19));
        // The clear button follows the history rows, so the list is scrolled to its end before the
        // button is tapped.
        AppRunner.scrollToEnd(screen, historyList);
        AppRunner.click(screen, "清空搜索记录");
        assertFalse(AppRunner.texts(screen).contains("牛"));
        // The stored history under "product" must read back as an empty string, not the "x"
        // fallback.
        assertEquals("", PrefUtils.getString(screen, "product", "x"));
    }

    @Test
    public void takesOffSaleAndPutsOnSale() throws Exception {
        ProductActivity_ screen = products();
        // Row 0 is SIC000001, on sale, and the tap takes it off sale; the state label from the
        // returned row is kept so it can be read after both taps.
        TextView state = (TextView) tap(list(screen), 0, R.id.product_market_up).findViewById(R.id.productState);
        AppRunner.settle(screen);
        assertEquals("商品下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已下架", state.getText().toString());
        // The backend's record is checked too, not only the label.
        assertEquals("OFF", product("SIC000001").get("store_status").getAsString());
        // The same button now puts the product back on sale, flipping both label and record.
        tap(list(screen), 0, R.id.product_market_up);
        AppRunner.settle(screen);
        assertEquals("商品上架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已上架", state.getText().toString());
        assertEquals("ON", product("SIC000001").get("store_status").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addsAProductAndPutsItOnSale() throws Exception {
        ProductActivity_ screen = products();
        // 新增 opens the edit screen in add mode, titled 新增商品.
        ProductEditActivity_ add = (ProductEditActivity_) AppRunner.click(screen, "新增");
        assertTrue(AppRunner.texts(add).contains("新增商品"));
        fill(add, "测试商品", "T100", "500g", "袋", "8.5", "50");
        // Moving focus off the number field runs its in-use check; T100 draws no error, so the
        // number is free.
        add.findViewById(R.id.goods_spec).requestFocus();
        AppRunner.settle(add);
        assertNull(((EditText) add.findViewById(R.id.sic_no)).getError());
        String picture = addPicture(add);
        // 完成 opens a sheet of save choices; 直接上架 saves the product on sale and closes the screen
        // with RESULT_OK.
        AppRunner.click(add, "完成");
        chooseInDialog(add, "直接上架");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Robolectric does not pass results between these activities, so the list screen is handed
        // the add screen's result by hand, after which its first row is the new product.
        shadowOf(screen).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        AppRunner.settle(screen);
        // The new product comes first and on sale, with the uploaded picture as both its only
        // picture and its cover.
        ProductInfoEntity first = rows(screen).get(0);
        assertEquals("测试商品", first.goods_name);
        assertEquals("ON", first.store_status);
        assertEquals(List.of(picture), first.goods_imgs);
        assertEquals(picture, first.goods_img);
    }

    @Test
    public void editsAProductAfterAnUnsavedLeaveIsDeclined() throws Exception {
        ProductActivity_ screen = products();
        // Row 1 is 康师傅 红烧牛肉面, priced 62.00.
        tap(list(screen), 1, R.id.productEditTv);
        ProductEditActivity_ edit = (ProductEditActivity_) AppRunner.settle(screen);
        EditText price = (EditText) edit.findViewById(R.id.goods_price);
        assertEquals("康师傅 红烧牛肉面", ((EditText) edit.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("62.00", price.getText().toString());
        price.setText("66.5");
        // A changed price makes back ask before leaving, and 取消 keeps the screen open.
        edit.onBackPressed();
        assertNotNull(inDialog("商品尚未保存，是否确认退出？"));
        chooseInDialog(edit, "取消");
        assertFalse(edit.isFinishing());
        // 保存 then 确认 saves the product and sets RESULT_OK.
        AppRunner.click(edit, "保存");
        chooseInDialog(edit, "确认");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // AppRunner.sent is emptied here, and the page check below expects a single page-1 ask
        // after the result.
        AppRunner.sent.clear();
        // No return transition runs here to lift the exit one's layout suppression.
        ((ViewGroup) screen.getWindow().getDecorView()).suppressLayout(false);
        shadowOf(screen).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        AppRunner.settle(screen);
        // The list reloads from its first page, once.
        assertEquals(List.of("1"), AppRunner.pagesAsked("Bll.Boss.Store.Item.lists"));
        // The edited price comes back formatted as 66.50.
        assertEquals("66.50", rows(screen).get(1).price);
    }

    @Test
    public void aLoadingClosedOnOneEditScreenIsMadeAnewOnTheNext() throws Exception {
        ProductActivity_ screen = products();
        // Back closes the first edit screen's loading before its product arrives (the network waits); then the screen is left.
        tap(list(screen), 0, R.id.productEditTv);
        // Stopping Volley's request queue holds the edit screen's product request, so its loading
        // dialog stays up.
        VolleyManager.getRequestQueue().stop();
        // The edit screen is built by hand from the intent the list recorded, because Robolectric
        // does not start it; setup takes it through to resumed.
        Activity first = Robolectric.buildActivity(ProductEditActivity_.class, shadowOf(AppRunner.app()).getNextStartedActivity())
                .setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Back on the dialog closes the loading before any product arrives; the queue then
        // restarts.
        ShadowDialog.getLatestDialog().onBackPressed();
        VolleyManager.getRequestQueue().start();
        AppRunner.settle(first);
        // The first edit screen is left, and the list's layout suppression is lifted as in the
        // edit test above.
        first.onBackPressed();
        ((ViewGroup) screen.getWindow().getDecorView()).suppressLayout(false);
        AppRunner.settle(screen);
        // The next edit screen's loading shows on that screen.
        tap(list(screen), 1, R.id.productEditTv);
        Activity second = AppRunner.settle(screen);
        assertEquals(ProductEditActivity_.class, second.getClass());
        // The loading dialog now showing was built on the second edit screen, not on the closed
        // first one, since its context wraps that activity.
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    // Pictures: the 拍照 row starts the system camera, which can't run under Robolectric; the gallery row
    // ends in the same crop and upload.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addsCropsUploadsAndArrangesPictures() throws Exception {
        ProductActivity_ screen = products();
        tap(list(screen), 0, R.id.productEditTv);
        ProductEditActivity_ edit = (ProductEditActivity_) AppRunner.settle(screen);
        // Row 0's product has two pictures in the seed.
        List<String> seed = edit.imageAdapter.getImagePaths();
        assertEquals(2, seed.size());
        String picture = addPicture(edit);
        // The new picture is added after the two seeded ones.
        assertEquals(List.of(seed.get(0), seed.get(1), picture), edit.imageAdapter.getImagePaths());
        // Preview the new picture and make it the cover.
        ProductDisplayImgActivity_ preview = previewPicture(edit, 2);
        AppRunner.click(preview, "设为首页显示图");
        backFromPreview(edit, preview);
        assertEquals(List.of(picture, seed.get(0), seed.get(1)), edit.imageAdapter.getImagePaths());
        // Preview the last one and delete it after the confirm.
        preview = previewPicture(edit, 2);
        AppRunner.click(preview, "删除");
        backFromPreview(edit, preview);
        // The delete is confirmed on the edit screen after the preview is gone.
        assertNotNull(inDialog("确认删除图片？"));
        chooseInDialog(edit, "确认");
        assertEquals(List.of(picture, seed.get(0)), edit.imageAdapter.getImagePaths());
        AppRunner.click(edit, "保存");
        chooseInDialog(edit, "确认");
        JsonObject saved = product("SIC000001");
        assertEquals(picture, saved.getAsJsonArray("goods_imgs").get(0).getAsString());
        assertEquals(picture, saved.get("goods_img").getAsString());
        // The backend keeps two pictures, with the new one first and as goods_img.
        assertEquals(2, saved.getAsJsonArray("goods_imgs").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picksFromDownloadsOrWithNoPathAndAnUploadWithNoTokenFails() throws Exception {
        ProductActivity_ screen = products();
        tap(list(screen), 0, R.id.productEditTv);
        ProductEditActivity_ edit = (ProductEditActivity_) AppRunner.settle(screen);
        // The backend is down when the upload asks for its token: the loading closes with a toast, no picture is added.
        CropImageActivity_ crop = (CropImageActivity_) pick(edit, Uri.fromFile(photo()));
        // The crop is saved before the backend stops, so the step that fails is the upload's token
        // request.
        AppRunner.click(crop, "保存");
        BackendServer.stop();
        shadowOf(edit).receiveResult(crop.getIntent(), Activity.RESULT_OK, null);
        AppRunner.settle(edit);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The loading dialog closes, the toast reads 未找到文件, and the strip keeps its two seeded
        // pictures.
        assertEquals("未找到文件", ShadowToast.getTextOfLatestToast());
        assertEquals(2, edit.imageAdapter.getImagePaths().size());
        AppRunner.startBackend();
        // A new backend and a new token are needed before the next upload.
        AppRunner.saveToken(AppRunner.login("boss", "123456"));
        // A download the picker names by its path (a "raw:" document id) is cropped and uploaded.
        String downloads = "com.android.providers.downloads.documents";
        // DocumentsContract.isDocumentUri accepts a URI only when a provider with its authority
        // answers the PROVIDER_INTERFACE intent, so the downloads provider and its filter are
        // registered with the package manager.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = downloads;
        provider.packageName = "com.android.providers.downloads";
        provider.name = "DownloadStorageProvider";
        shadowOf(AppRunner.app().getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(AppRunner.app().getPackageManager()).addIntentFilterForProvider(
                new ComponentName(provider.packageName, provider.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // The document id is "raw:" plus the photo's file path; the picture uploaded from it
        // becomes the third in the strip.
        String picture = addPicture(edit, DocumentsContract.buildDocumentUri(downloads, "raw:" + photo().getPath()));
        assertEquals(picture, edit.imageAdapter.getImagePaths().get(2));
        // A picture with no file path, with no external storage: the crop screen says it can't read it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted, a content URI with no file behind it leaves the crop screen
        // nothing to read.
        Activity unread = pick(edit, Uri.parse("content://com.example.photos/1"));
        assertEquals("图片读取失败，请重新选择！", ShadowToast.getTextOfLatestToast());
        // The crop screen finishes itself, and the strip keeps its three pictures.
        assertTrue(unread.isFinishing());
        assertEquals(3, edit.imageAdapter.getImagePaths().size());
    }

    @Test
    public void addFormRules() throws Exception {
        ProductEditActivity_ add = (ProductEditActivity_) AppRunner.click(products(), "新增");
        // 完成 on an empty form marks every required field, and the errors are read in FIELDS order.
        AppRunner.click(add, "完成");
        List<String> errors = new ArrayList<>();
        for (int id : FIELDS) {
            errors.add(error(add, id));
        }
        // An empty price or stock is reported as 0, not as missing.
        assertEquals(List.of("请输入商品名称", "请输入商品编号", "请输入商品规格", "请输入商品包装单位", "单价不能为0", "库存不能为0"), errors);
        // Special characters are stripped from the number; a number in use is marked on leaving the field.
        EditText sicNo = (EditText) add.findViewById(R.id.sic_no);
        // The hyphen is removed as it is typed, with a toast.
        sicNo.requestFocus();
        sicNo.setText("6901234500-011");
        assertEquals("6901234500011", sicNo.getText().toString());
        assertEquals("不允许包含特殊字符", ShadowToast.getTextOfLatestToast());
        // Leaving the number field checks it with the backend, which reports 6901234500011 as
        // taken.
        add.findViewById(R.id.goods_spec).requestFocus();
        AppRunner.settle(add);
        assertEquals("商品编号已存在", error(add, R.id.sic_no));
        // Price: two decimals at most, capped under 1e8, formatted on leaving; stock capped at 99999999.
        EditText price = (EditText) add.findViewById(R.id.goods_price);
        // A third decimal is refused, leaving 12.34.
        price.setText("12.34");
        price.append("5");
        assertEquals("12.34", price.getText().toString());
        // 100000000 is above the cap and becomes 99999999.99.
        price.setText("100000000");
        assertEquals("99999999.99", price.getText().toString());
        price.requestFocus();
        // 5 becomes 5.00 once focus moves on to stock.
        price.setText("5");
        add.findViewById(R.id.goods_stock).requestFocus();
        assertEquals("5.00", price.getText().toString());
        EditText stock = (EditText) add.findViewById(R.id.goods_stock);
        // 123456789 is cut to 99999999, with a toast.
        stock.setText("123456789");
        assertEquals("99999999", stock.getText().toString());
        assertEquals("库存输入超过最大值", ShadowToast.getTextOfLatestToast());
        // A pasted number too long for an int is capped too.
        stock.setText("");
        ((ClipboardManager) add.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "12345678901"));
        // Pasted 12345678901 is above int's 2147483647 and still ends as 99999999.
        stock.onTextContextMenuItem(android.R.id.paste);
        assertEquals("99999999", stock.getText().toString());
        // So is one too long for a long in the least quantity.
        EditText least = (EditText) add.findViewById(R.id.goods_min_num);
        ((ClipboardManager) add.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "12345678901234567890"));
        // Twenty digits are above long's 9223372036854775807, and the field still caps at
        // 99999999.
        least.onTextContextMenuItem(android.R.id.paste);
        assertEquals("99999999", least.getText().toString());
        // The least quantity is emptied before the last checks.
        least.setText("");
        // Every field right but no picture: no save sheet, a toast instead.
        fill(add, "测试商品", "T100", "500g", "袋", "8.5", "50");
        // All six fields are valid but there is no picture, so 完成 shows a toast instead of the
        // save sheet.
        AppRunner.click(add, "完成");
        assertEquals("请至少添加一张商品图片", ShadowToast.getTextOfLatestToast());
        // Turned, the screen is made anew from its saved state: the typed product still asks before it is left.
        Bundle state = new Bundle();
        // The state is saved as for a rotation, and a new screen is built from the same intent and
        // that Bundle.
        new Instrumentation().callActivityOnSaveInstanceState(add, state);
        ProductEditActivity_ turned = Robolectric.buildActivity(ProductEditActivity_.class, add.getIntent()).setup(state).get();
        assertEquals("测试商品", ((EditText) turned.findViewById(R.id.goods_name)).getText().toString());
        // Back on the rebuilt screen still asks, so the unsaved state survives along with the
        // typed name.
        turned.onBackPressed();
        assertFalse(turned.isFinishing());
        assertNotNull(inDialog("商品尚未保存，是否确认退出？"));
    }

    // ---- helpers ----

    /** Home, then its 商品管理 tile. */
    private static ProductActivity_ products() throws Exception {
        Activity screen = AppRunner.click(AppRunner.launchLoggedIn(), "商品管理");
        // The type is asserted so callers can use ProductActivity_ members directly.
        assertEquals(ProductActivity_.class, screen.getClass());
        return (ProductActivity_) screen;
    }

    /** Starts the next backend from a copy of the seed with this many more products named 巡检仪. */
    private static void seedWithInspectionTools(int count) throws Exception {
        // Each copy of product 0 gets its own sic_code and sic_no, keeping keys apart, and a name
        // containing 巡检仪, so one keyword finds them all.
        JsonObject seed = AppRunner.seed();
        JsonArray products = seed.getAsJsonArray("products");
        for (int i = 1; i <= count; i++) {
            JsonObject p = products.get(0).getAsJsonObject().deepCopy();
            p.addProperty("sic_code", "SIC9" + i);
            p.addProperty("sic_no", "XJ" + i);
            p.addProperty("goods_name", "巡检仪 " + i + "号");
            products.add(p);
        }
        AppRunner.useSeed(seed);
    }

    /** Types a keyword into the search screen and searches. */
    private static void search(Activity screen, String keyword) throws Exception {
        EditText input = (EditText) screen.findViewById(R.id.product_search);
        input.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle(screen);
    }

    /** The search screen's results. */
    private static List<ProductInfoEntity> found(Activity screen) {
        // The cast holds only once results show; before a search the same list carries a
        // SearchHistoryAdapter.
        return ((ProductAdapter) ((RecyclerView) screen.findViewById(R.id.search_content)).getAdapter()).items;
    }

    private static RecyclerView list(Activity screen) {
        // autoLoadList is the main product list, apart from the search screen's search_content.
        return (RecyclerView) screen.findViewById(R.id.autoLoadList);
    }

    private static List<ProductInfoEntity> rows(Activity screen) {
        return ((ProductAdapter) list(screen).getAdapter()).items;
    }

    /** Clicks a view of a list row; returns the row. */
    private static View tap(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(id).performClick();
        return row;
    }

    private static String error(Activity screen, int id) {
        // A field with no error yields the string "null" here.
        return String.valueOf(((EditText) screen.findViewById(id)).getError());
    }

    /** Types name, number, spec, packing, price and stock. */
    private static void fill(Activity edit, String... values) {
        // values must hold at least six entries in FIELDS order; each field gets focus before its
        // text, so the field left behind gets its focus-loss handling.
        for (int i = 0; i < FIELDS.length; i++) {
            EditText field = (EditText) edit.findViewById(FIELDS[i]);
            field.requestFocus();
            field.setText(values[i]);
        }
    }

    /** The view of the latest dialog (action sheet or confirm) with this text, or null. */
    private static View inDialog(String text) {
        return AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps a row or button of the latest dialog and waits until the app settles. */
    private static void chooseInDialog(Activity screen, String label) throws Exception {
        inDialog(label).performClick();
        AppRunner.settle(screen);
    }

    private static String addPicture(ProductEditActivity_ edit) throws Exception {
        // Uses a freshly written file photo.
        return addPicture(edit, Uri.fromFile(photo()));
    }

    /** A 400x300 photo in the app's cache. */
    private static File photo() throws Exception {
        // Every call rewrites the same cache file; 400x300 is not square, so the square result
        // that addPicture checks comes from the crop.
        File photo = new File(AppRunner.app().getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** Add tile, 从相册选取, the gallery hands back this picture; returns the screen then on top (the crop). */
    private static Activity pick(ProductEditActivity_ edit, Uri picture) throws Exception {
        // The add tile follows the pictures, so its adapter position equals the picture count.
        tap((RecyclerView) edit.findViewById(R.id.product_edit_piclist), edit.imageAdapter.getImagePaths().size(), R.id.picIB);
        inDialog("从相册选取").performClick();
        Intent chooser = shadowOf(AppRunner.app()).getNextStartedActivity();
        // The gallery is asked for through a chooser intent that Robolectric only records; the
        // picture's URI is then handed back as the result's data.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        return AppRunner.settle(edit);
    }

    /** Picks this picture, crops it (rotated once), uploads it through the OSS stand-in; returns the picture's URL. */
    private static String addPicture(ProductEditActivity_ edit, Uri picture) throws Exception {
        // count is taken before the pick so the wait below can see the picture list grow.
        int count = edit.imageAdapter.getImagePaths().size();
        RecyclerView strip = (RecyclerView) edit.findViewById(R.id.product_edit_piclist);
        CropImageActivity_ crop = (CropImageActivity_) pick(edit, picture);
        AppRunner.click(crop, "旋转");
        AppRunner.click(crop, "保存");
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The crop is written to the file named by the intent's "path" extra, and it must be
        // square.
        Bitmap cropped = BitmapFactory.decodeFile(crop.getIntent().getStringExtra("path"));
        assertEquals(cropped.getWidth(), cropped.getHeight());
        shadowOf(edit).receiveResult(crop.getIntent(), Activity.RESULT_OK, null);
        // The upload runs on the OSS stand-in's thread and posts its result back to the main looper.
        for (long end = System.currentTimeMillis() + 10000; edit.imageAdapter.getImagePaths().size() == count; Thread.sleep(20)) {
            // Each pass fails once 10 seconds have gone, then idles the main looper for 100 ms
            // until the picture list grows.
            assertTrue("no upload", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        AppRunner.settle(edit);
        // count + 1 pictures plus the add tile make count + 2 children.
        assertEquals(count + 2, strip.getChildCount());
        String url = edit.imageAdapter.getImagePaths().get(count);
        // The backend serves the uploaded crop at the picture's URL (with the thumbnail suffix too).
        try (InputStream in = new URL(url + "@1e_160w_160h_0c_0i_0o_100Q_1x.png").openStream()) {
            // A width equal to the crop's shows that the bytes served are the uploaded crop.
            assertEquals(cropped.getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
        return url;
    }

    /** Taps a picture of the strip: the preview screen. */
    private static ProductDisplayImgActivity_ previewPicture(ProductEditActivity_ edit, int position) throws Exception {
        tap((RecyclerView) edit.findViewById(R.id.product_edit_piclist), position, R.id.picIB);
        // The preview opens on top of the edit screen.
        return (ProductDisplayImgActivity_) AppRunner.settle(edit);
    }

    /** Hands the preview's result back; no return transition runs here to lift the exit one's layout suppression. */
    private static void backFromPreview(ProductEditActivity_ edit, Activity preview) throws Exception {
        // The preview's own result code and intent are passed on, so a cover choice or a delete
        // reaches the edit screen as the preview set it.
        shadowOf(edit).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        ((ViewGroup) edit.getWindow().getDecorView()).suppressLayout(false);
        AppRunner.settle(edit);
    }

    /** One api call straight to the backend with the app's token; returns its data. */
    private static JsonObject call(String method, String... params) throws Exception {
        JsonObject reply = AppRunner.call(method, params);
        // A nonzero code fails the test, with the whole reply as the message.
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data");
    }

    private static JsonObject product(String sicCode) throws Exception {
        // Reads one product as the backend holds it, for checking store status and pictures after
        // a save.
        return call("Bll.Boss.Store.Item.get", "sic_code", sicCode);
    }
}
