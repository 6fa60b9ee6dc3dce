/*
 * Robolectric tests for the food-information screens: scanning and searching the product list,
 * opening a product's detail, and adding or editing packaged and bulk products. Each test reaches
 * the screens from a BOSS login through FoodScreens. Tests that need an existing product create it
 * directly on the backend, and after a save they read the stored product row and uploaded files
 * back from the backend. Product names carry a nanoTime suffix so that stored lookups by name find
 * the test's own product. detailWithImages and pickProducer hold two waits that several tests
 * share: loading the detail's images and the reply listing the producers.
 */
package com.quavalia.myapplication.ui.home.foodinfomation;

import static com.quavalia.myapplication.AppDriver.*;
import static com.quavalia.myapplication.ui.home.foodinfomation.FoodScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavalia.myapplication.R;
import com.quavalia.myapplication.net.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Browse the food products and view one; add or edit a product, packaged or in bulk. */
@RunWith(RobolectricTestRunner.class)
public class FoodProductJobTest {

    /** The detail screen once its first image has come from the server and sized the pager. */
    private static FoodDetailActivity detailWithImages(FoodInfomationListActivity list, View row) {
        // Taps the row and expects the detail as the next screen.
        tap(row);
        FoodDetailActivity detail = next(list, FoodDetailActivity.class);
        // The detail fills in from the server, so it is returned only once the image indicator
        // shows.
        waitFor("the images", () -> detail.findViewById(R.id.tv_indicator).isShown());
        return detail;
    }

    private static void pickProducer(AddFoodActivity add, int field) {
        tap(add.findViewById(field));
        // The producer list comes from the server and then opens as a dialog; there may be no
        // dialog at all before that, so the null check comes first.
        waitFor("the producers", () -> ShadowDialog.getLatestDialog() != null && latestDialog().findViewById(R.id.rc_type) != null);
        // Picks the same producer newProduct uses, so the saved productionId and permit number can
        // be checked against fixed values.
        tap(withText((RecyclerView) latestDialog().findViewById(R.id.rc_type), "示例乳业有限公司"));
    }

    @Test
    public void scanAProductsBarcodeInTheListAndViewItWithItsImages() throws Exception {
        String name = "测试奶粉" + System.nanoTime();
        // A packaged product made on the backend supplies a stored barcode to scan.
        Map<String, Object> product = stored("product", "id", newProduct(session(BOSS, BOSS_PASSWORD, "11"), name, "1"));
        String barcode = (String) product.get("barcode");
        FoodInfomationListActivity list = openFoodList(login(BOSS, BOSS_PASSWORD), "食品信息");
        // Scanning from the list's code button filters the list down to that barcode.
        scan(list, R.id.img_code, barcode);
        View row = shown(list, barcode);
        // The row shows the barcode and offers 批次 and 编辑.
        assertEquals(Arrays.asList(name, "示例乳业有限公司", "规格：100", "条形码：" + barcode, "批次", "编辑"), texts(row));

        FoodDetailActivity detail = detailWithImages(list, row);
        // Two images, hence 1/2: the product photo and the tag photo, with no inspection report;
        // 规格 shows a bare 100.
        assertEquals(Arrays.asList("食品详情", "1/2", "食品名称", name, "条形码", barcode, "规格", "100", "保质期", "6", "销售价", "8",
                "生产商", "示例乳业有限公司", "许可证号", "SC10513010000003", "产地", "中国", "经销商", "示例食品商行"), texts(detail));
        assertEquals(Arrays.asList(HttpUrl.BASE_IMG_URL + product.get("productPhotos"), HttpUrl.BASE_IMG_URL + product.get("productTagPhotos")),
                detail.getImgList());
        // The pager takes the proportions of the taller photo, 200×100, read from the server.
        View pager = detail.findViewById(R.id.viewpager_img);
        // With integer division, a pager 200 pixels wide must be 100 high.
        assertEquals(pager.getLayoutParams().width / 2, pager.getLayoutParams().height);
    }

    @Test
    public void addAPackagedProductWithPhotosAndSeeThemStored() throws Exception {
        FoodInfomationListActivity list = openFoodList(login(BOSS, BOSS_PASSWORD), "食品信息");
        tap(list.findViewById(R.id.title_other1));
        AddFoodActivity add = next(list, AddFoodActivity.class);
        // newBarcode makes a fresh EAN-13 that the lookup cannot know, so the form stays empty for
        // typing. The two photos differ in size, so their bytes differ too.
        String barcode = newBarcode(), name = "测试饼干" + System.nanoTime(), front = photo(400, 200), back = photo(300, 100);
        scan(add, R.id.text_vertifyCompany, barcode);
        // The not-found toast is the sign that the barcode lookup has finished.
        waitFor("the barcode lookup", () -> "未查询到该条码的商品信息".equals(latestToast()));
        type(add.findViewById(R.id.edit_foodname), name);
        pickProducer(add, R.id.tv_shengchandanwei);
        tap(add.findViewById(R.id.tv_foodtype));
        // The category is chosen on its own screen, whose rows load from the server.
        FoodTypeListActivity types = next(add, FoodTypeListActivity.class);
        RecyclerView typeList = types.findViewById(R.id.rc_food);
        waitFor("the categories", () -> rows(typeList).size() > 0);
        tap(withText(typeList, "预包装食品"));
        // Hands the chosen category back to the form, as finishing the screen would.
        returnTo(add, types);
        type(add.findViewById(R.id.edit_guigexinghao), "200");
        type(add.findViewById(R.id.edit_danwei), "g");
        type(add.findViewById(R.id.text_baozhiqi), "12");
        type(add.findViewById(R.id.edit_chengbenjia), "4");
        type(add.findViewById(R.id.edit_jinayixiaoshoujia), "6.5");
        pick(add, add.findViewById(R.id.btn_selectImg1), front);
        pick(add, add.findViewById(R.id.btn_selectImg2), back);
        tap(add.findViewById(R.id.btn_submit));
        waitFor("the save", add::isFinishing);
        assertEquals("食品信息添加成功", latestToast());
        Map<String, Object> saved = stored("product", "productName", name);
        // productionId and permitNumber are never typed; they come with the chosen producer.
        // countryCode 156 and redundantTwo 0 are also untyped and are expected as defaults, and
        // type 1 follows from choosing 预包装食品.
        assertEquals(Arrays.asList(barcode, "91130000MA0000003C", "示例乳业有限公司", "SC10513010000003", "1", "200", "g", "12", "4", "6.5", "156", "0"),
                Arrays.asList(saved.get("barcode"), saved.get("productionId"), saved.get("productionName"), saved.get("permitNumber"), saved.get("type"),
                        saved.get("specificationType"), saved.get("unit"), saved.get("shelfLife"), saved.get("costPrice"), saved.get("sellingPrice"),
                        saved.get("countryCode"), saved.get("redundantTwo")));
        assertArrayEquals(Files.readAllBytes(Paths.get(front)), backend().file((String) saved.get("productPhotos")));
        assertArrayEquals(Files.readAllBytes(Paths.get(back)), backend().file((String) saved.get("productTagPhotos")));
    }

    @Test
    public void aBarcodeFromTheRegistryFillsTheFormAndKeepsItsPhotoAndCategory() throws Exception {
        FoodInfomationListActivity list = openFoodList(login(BOSS, BOSS_PASSWORD), "食品信息");
        tap(list.findViewById(R.id.title_other1));
        AddFoodActivity add = next(list, AddFoodActivity.class);
        // A barcode the registry knows; the reply fills in the name, producer, permit, spec, unit
        // and shelf life.
        scan(add, R.id.text_vertifyCompany, "6900000000038");
        waitFor("the barcode lookup", () -> texts(add).contains("示例燕麦片"));
        assertTrue(texts(add).containsAll(Arrays.asList("示例谷物有限公司", "SC10113010000005", "500", "g", "12")));
        // The registry name gets a unique suffix so that the stored lookup finds this run's
        // product.
        String name = "示例燕麦片" + System.nanoTime();
        type(add.findViewById(R.id.edit_foodname), name);
        type(add.findViewById(R.id.edit_jinayixiaoshoujia), "15");
        // Only the tag photo is picked, so the product photo stays the registry's.
        pick(add, add.findViewById(R.id.btn_selectImg2), photo(100, 100));
        tap(add.findViewById(R.id.btn_submit));
        waitFor("the save", add::isFinishing);
        Map<String, Object> saved = stored("product", "productName", name);
        // The stored product keeps the registry's photo path and phone number, and has
        // redundantTwo "2" where a typed entry has "0".
        assertEquals(Arrays.asList("6900000000038", "示例谷物有限公司", "1", "files/seed/oat.png", "2", "010-80000005"),
                Arrays.asList(saved.get("barcode"), saved.get("productionName"), saved.get("type"), saved.get("productPhotos"),
                        saved.get("redundantTwo"), saved.get("telNumber")));
    }

    @Test
    public void editAProductKeepsWhatTheFormDoesNotShow() throws Exception {
        String name = "测试奶酪" + System.nanoTime();
        Map<String, Object> before = stored("product", "id", newProduct(session(BOSS, BOSS_PASSWORD, "11"), name, "1"));
        FoodInfomationListActivity list = openFoodList(login(BOSS, BOSS_PASSWORD), "食品信息");
        tap(withText(search(list, name), "编辑"));
        AddFoodActivity edit = next(list, AddFoodActivity.class);
        // 编辑 opens the same form in edit mode, titled 修改食品信息.
        assertEquals("修改食品信息", ((TextView) edit.findViewById(R.id.title_text1)).getText().toString());
        type(edit.findViewById(R.id.edit_jinayixiaoshoujia), "9.9");
        tap(edit.findViewById(R.id.btn_submit));
        waitFor("the save", edit::isFinishing);
        assertEquals("食品信息修改成功", latestToast());
        Map<String, Object> after = stored("product", "id", before.get("id"));
        assertEquals("9.9", after.get("sellingPrice"));
        for (String kept : Arrays.asList("productName", "barcode", "type", "productionId", "productionName", "countryCode", "productPhotos", "productTagPhotos")) {
            // Fields the form left alone must come back unchanged; the field's name serves as the
            // failure message.
            assertEquals(kept, before.get(kept), after.get(kept));
        }
    }

    @Test
    public void tappingTheProducerAgainBeforeTheReplyListsEachProducerOnce() throws Exception {
        FoodInfomationListActivity list = openFoodList(login(BOSS, BOSS_PASSWORD), "食品信息");
        tap(list.findViewById(R.id.title_other1));
        AddFoodActivity add = next(list, AddFoodActivity.class);
        View producer = add.findViewById(R.id.tv_shengchandanwei);
        // Clicks twice, with only a cancel in between, so the second request goes out before the
        // first has an answer.
        producer.performClick();
        // Cancels whatever dialog the first click brought up, before clicking again.
        ShadowDialog.getLatestDialog().cancel();
        producer.performClick();
        // Each reply opens a producer dialog, so two such dialogs mean both replies have been
        // handled.
        waitFor("both replies", () -> ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.rc_type) != null).count() == 2);
        List<String> names = texts(latestDialog().findViewById(R.id.rc_type));
        // If both replies landed in one list, each producer would show twice; the distinct count
        // catches that, and the size must match the form's own producer list.
        assertEquals(names.size(), names.stream().distinct().count());
        assertEquals(add.getStockList().size(), names.size());
    }

    @Test
    public void switchingToBulkAndBackShowsTheChosenFormAndABulkProductSaves() throws Exception {
        FoodInfomationListActivity list = openFoodList(login(BOSS, BOSS_PASSWORD), "食品信息");
        tap(list.findViewById(R.id.title_other1));
        AddFoodActivity add = next(list, AddFoodActivity.class);
        // The packaged and bulk forms are separate layouts; the type choice shows one and hides
        // the other.
        View packaged = add.findViewById(R.id.rl_ybzfood), bulk = add.findViewById(R.id.rl_szfood);
        withText(add, "散装食品").performClick();
        assertTrue(bulk.isShown() && !packaged.isShown());
        withText(add, "预包装食品").performClick();
        assertTrue(packaged.isShown() && !bulk.isShown());
        // The test ends on bulk, so the fields with the 2 suffix are the ones filled in.
        withText(add, "散装食品").performClick();

        String name = "测试散装花生" + System.nanoTime();
        type(add.findViewById(R.id.edit_foodname2), name);
        pickProducer(add, R.id.tv_shengchandanwei2);
        type(add.findViewById(R.id.edit_guigexinghao2), "500");
        type(add.findViewById(R.id.edit_danwei2), "g");
        type(add.findViewById(R.id.edit_jinayixiaoshoujia2), "12");
        type(add.findViewById(R.id.text_baozhiqi2), "3");
        pick(add, add.findViewById(R.id.btn_selectImg12), photo(100, 100));
        pick(add, add.findViewById(R.id.btn_selectImg22), photo(100, 100));
        tap(add.findViewById(R.id.btn_submit));
        waitFor("the save", add::isFinishing);
        assertEquals("食品信息添加成功", latestToast());
        Map<String, Object> saved = stored("product", "productName", name);
        // Type "2" records the bulk choice, and the producer fields again come from the picker.
        assertEquals(Arrays.asList("2", "示例乳业有限公司", "91130000MA0000003C", "500", "g", "12", "3"),
                Arrays.asList(saved.get("type"), saved.get("productionName"), saved.get("productionId"), saved.get("specificationType"),
                        saved.get("unit"), saved.get("sellingPrice"), saved.get("shelfLife")));
        // Both photos are the same blank image, so the test only checks that each upload was
        // stored.
        assertTrue(backend().file((String) saved.get("productPhotos")) != null && backend().file((String) saved.get("productTagPhotos")) != null);
    }
}
