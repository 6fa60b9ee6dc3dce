/*
 * Robolectric tests that drive the batch screens as a user would and then read back what the
 * backend stored. Each test names its product and batch with a System.nanoTime suffix, so later
 * lookups by name or number land on the test's own rows. Setup goes straight to the backend
 * through FoodScreens (session, newProduct, newBatch, and the sale helpers at the end), while the
 * step under test goes through the UI via batches and batchRow. Results are checked with stored
 * and backend().file. The two return tests use fresh seller and buyer accounts: soldAndStocked
 * builds the sale and the stock-in, and recalledAfterSale then adds the recall on top.
 */
package com.quavalia.myapplication.ui.home.foodinfomation;

import static com.quavalia.myapplication.AppDriver.*;
import static com.quavalia.myapplication.ui.home.foodinfomation.FoodScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.google.gson.Gson;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.net.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** A product's batches and a batch's detail; add a batch; recall a batch; return a recalled batch upstream. */
@RunWith(RobolectricTestRunner.class)
public class FoodBatchJobTest {

    /** 批次管理 → the product's row → 批次, and the screen that opens. */
    private static FoodBatchListActivity batches(String user, String password, String product) throws Exception {
        // Opens through the 批次管理 tile, filters the list to the product and taps that row's 批次
        // button; the test expects the batch list as the next screen.
        FoodInfomationListActivity list = openFoodList(login(user, password), "批次管理");
        tap(withText(search(list, product), "批次"));
        return next(list, FoodBatchListActivity.class);
    }

    /**
     * Finds the row by its 批次号 label. row matches by substring and waits until such a row appears,
     * and the number is unique to the test, so the match is the test's own batch.
     */
    private static View batchRow(FoodBatchListActivity batches, String number) {
        return row(batches.findViewById(R.id.rc_food), "批次号：" + number);
    }

    /**
     * Depth-first search of a view tree for the first DatePicker; returns null when the tree has
     * none. The instanceof check in the loop condition keeps leaf views from being cast to
     * ViewGroup.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void seeAProductsBatchesAndABatchsDetailWithItsImages() throws Exception {
        // nanoTime suffixes keep the product name and batch number apart from every other test and
        // run.
        String name = "测试酸奶" + System.nanoTime(), number = "P" + System.nanoTime();
        // session passes "11" to checkIn only when the login reply lists more than one company;
        // otherwise the login token is used as is.
        String token = session(BOSS, BOSS_PASSWORD, "11");
        Map<String, Object> batch = stored("batch", "id", newBatch(token, newProduct(token, name, "1"), number, 30));
        FoodBatchListActivity batches = batches(BOSS, BOSS_PASSWORD, name);
        View row = batchRow(batches, number);
        // The row shows the producer given by newProduct, plus the 2024-06-01 date and the amount
        // of 30 given to newBatch, and offers 召回; a bought batch offers 退货 instead.
        assertEquals(Arrays.asList(name, "示例乳业有限公司", "规格：100", "生产日期：2024-06-01", "批次号：" + number, "库存：30", "召回"), texts(row));
        assertTrue(batches.findViewById(R.id.btn_addpici).isShown());

        tap(row);
        FoodDetailActivity detail = next(batches, FoodDetailActivity.class);
        // The detail fills in from the server, so its texts are read only after the image
        // indicator shows.
        waitFor("the images", () -> detail.findViewById(R.id.tv_indicator).isShown());
        // Three images, hence 1/3: the product's two photos plus the batch's inspection report. 规格
        // shows spec and unit joined as 100g, where the product detail shows a bare 100.
        assertEquals(Arrays.asList("食品详情", "1/3", "食品名称", name, "条形码", batch.get("barcode"), "规格", "100g", "保质期", "6", "销售价", "8",
                "生产商", "示例乳业有限公司", "许可证号", "SC10513010000003", "产地", "中国", "经销商", "示例食品商行"), texts(detail));
        Map<String, Object> product = stored("product", "id", batch.get("foodId"));
        // Each image URL is a stored relative path prefixed with BASE_IMG_URL, in the order
        // product photo, tag photo, report.
        assertEquals(Arrays.asList(HttpUrl.BASE_IMG_URL + product.get("productPhotos"), HttpUrl.BASE_IMG_URL + product.get("productTagPhotos"),
                HttpUrl.BASE_IMG_URL + batch.get("inspectionReport")), detail.getImgList());
    }

    @Test
    public void addTheFirstBatchOfABulkProductWhichNeedsAQuarantineCertificate() throws Exception {
        // Type "2" makes this a bulk product, which is what makes the quarantine certificate
        // required below.
        String name = "测试散装米" + System.nanoTime(), number = "P" + System.nanoTime();
        String product = newProduct(session(BOSS, BOSS_PASSWORD, "11"), name, "2");
        FoodInfomationListActivity list = openFoodList(login(BOSS, BOSS_PASSWORD), "批次管理");
        // The product has no batch yet, and the test expects 批次 to lead straight to the add screen
        // rather than to the batch list.
        tap(withText(search(list, name), "批次"));
        AddBatchFoodActivity add = next(list, AddBatchFoodActivity.class);
        type(add.findViewById(R.id.tv_picihao), number);
        tap(add.findViewById(R.id.tv_procution_date));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2024, 5, 10) is 10 June and is stored as
        // 2024-06-10.
        datePicker(picker.getWindow().getDecorView()).updateDate(2024, 5, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(add.findViewById(R.id.edit_num), "40");
        // The two blank PNGs have different sizes and so different bytes, which lets the byte
        // checks below tell the report from the certificate.
        String report = photo(100, 100), certificate = photo(120, 100);
        pick(add, add.findViewById(R.id.btn_selectImg2), report);
        // Submitting with only the inspection report must be refused for a bulk product.
        tap(add.findViewById(R.id.btn_submit));
        assertEquals("请上传检疫合格证图片", latestToast());
        pick(add, add.findViewById(R.id.btn_selectImg22), certificate);
        tap(add.findViewById(R.id.btn_submit));
        waitFor("the save", add::isFinishing);
        assertEquals("添加成功", latestToast());

        Map<String, Object> batch = stored("batch", "batchNumber", number);
        // sellingPrice 8 is copied from the product, and batchStatus and redundantFour start at 0.
        // batchStatus goes through String.valueOf so that it compares as text.
        assertEquals(Arrays.asList(product, name, "2024-06-10", "40", "0", "0", "8"), Arrays.asList(batch.get("foodId"), batch.get("foodName"),
                batch.get("productionDate"), batch.get("batchAmount"), String.valueOf(batch.get("batchStatus")), batch.get("redundantFour"), batch.get("sellingPrice")));
        // Each uploaded file must come back byte for byte from the backend under its stored path.
        assertArrayEquals(Files.readAllBytes(Paths.get(report)), backend().file((String) batch.get("inspectionReport")));
        assertArrayEquals(Files.readAllBytes(Paths.get(certificate)), backend().file((String) batch.get("quarantineReport")));
    }

    @Test
    public void recallABatchWithAChosenReasonAndAVoucher() throws Exception {
        String name = "测试果汁" + System.nanoTime(), number = "P" + System.nanoTime();
        String token = session(BOSS, BOSS_PASSWORD, "11");
        String batch = newBatch(token, newProduct(token, name, "1"), number, 30);
        FoodBatchListActivity batches = batches(BOSS, BOSS_PASSWORD, name);
        tap(withText(batchRow(batches, number), "召回"));
        RecallFoodActivity recall = next(batches, RecallFoodActivity.class);
        // The reasons load from the server; seeing 质量问题 means the spinner is filled and sits on
        // its first choice.
        waitFor("the first reason", () -> texts(recall).contains("质量问题"));
        tap(recall.findViewById(R.id.nicespinner));
        // The chosen reason is stored below as redundantOne "2", whereas recalledAfterSale sends
        // "1" for 质量问题.
        tap(withText(latestDialog(), "标签标识不合格"));
        String voucher = photo(120, 80);
        // The voucher goes in through the image slot in the first row of the photo list.
        pick(recall, rows(recall.findViewById(R.id.rc_photolist)).get(0).findViewById(R.id.img_pic), voucher);
        tap(recall.findViewById(R.id.btn_recall));
        // After btn_recall, a confirming dialog must be submitted before the recall is sent.
        tap(latestDialog().findViewById(R.id.btn_submit));
        waitFor("the recall", recall::isFinishing);
        assertEquals("召回成功", latestToast());

        Map<String, Object> recalled = stored("batch", "id", batch);
        // The recall sets batchStatus to 2 and keeps the reason's code in redundantOne;
        // redundantTwo holds the voucher's path.
        assertEquals(Arrays.asList("2", "2"), Arrays.asList(String.valueOf(recalled.get("batchStatus")), recalled.get("redundantOne")));
        assertArrayEquals(Files.readAllBytes(Paths.get(voucher)), backend().file((String) recalled.get("redundantTwo")));
    }

    @Test
    public void returnPartOfARecalledPurchaseToTheSupplier() throws Exception {
        // Fresh seller and buyer accounts keep this sale and stock-in apart from other tests'
        // data; both accounts share one password.
        String password = "Cs@123456", seller = newAccount(password), buyer = newAccount(password);
        String name = "测试饮料" + System.nanoTime(), number = "P" + System.nanoTime();
        // After this the seller's batch holds 30 (50 less the 20 sold) and the buyer holds 20
        // under the same batch number.
        String upstream = recalledAfterSale(seller, buyer, password, name, number);

        FoodBatchListActivity batches = batches(buyer, password, name);
        // In the buyer's list, a batch recalled upstream offers 退货 on its row.
        tap(withText(batchRow(batches, number), "退货"));
        RecallFoodActivity back = next(batches, RecallFoodActivity.class);
        waitFor("the recall's reason", () -> texts(back).contains("质量问题"));
        // The return screen shows the buyer's stock of 20 and the upstream recall's voucher.
        assertTrue(texts(back).containsAll(Arrays.asList("库存：20", "召回凭证：", "召回退货")));
        // The voucher listed is the one the seller uploaded in recalledAfterSale.
        assertEquals(Collections.singletonList(HttpUrl.BASE_IMG_URL + stored("batch", "id", upstream).get("redundantTwo")), back.getList());
        tap(back.findViewById(R.id.tv_num2));
        // The count dialog sets 5 of the 20 to go back.
        type(latestDialog().findViewById(R.id.tv_counts), "5");
        tap(latestDialog().findViewById(R.id.img_ok));
        // Here btn_recall sends the return with no confirming dialog.
        tap(back.findViewById(R.id.btn_recall));
        waitFor("the return", back::isFinishing);
        assertEquals("召回退货成功", latestToast());

        // The buyer's batch, found by upstreamBatchId, drops from 20 to 15; the seller's rises
        // from 30 to 35.
        assertEquals("15", stored("batch", "upstreamBatchId", upstream).get("batchAmount"));
        assertEquals("35", stored("batch", "id", upstream).get("batchAmount"));
    }

    @Test
    public void aBatchRecalledWithoutAVoucherCanBeReturned() throws Exception {
        String password = "Cs@123456", seller = newAccount(password), buyer = newAccount(password);
        String name = "测试饮料" + System.nanoTime(), number = "P" + System.nanoTime();
        // The batch is sold and stocked but not yet recalled, so the seller recalls it through the
        // UI next.
        String upstream = soldAndStocked(seller, buyer, password, name, number);
        FoodBatchListActivity own = batches(seller, password, name);
        tap(withText(batchRow(own, number), "召回"));
        RecallFoodActivity recall = next(own, RecallFoodActivity.class);
        waitFor("the first reason", () -> texts(recall).contains("质量问题"));
        // Recalls with the default first reason and without picking a voucher.
        tap(recall.findViewById(R.id.btn_recall));
        tap(latestDialog().findViewById(R.id.btn_submit));
        waitFor("the recall", recall::isFinishing);

        FoodBatchListActivity batches = batches(buyer, password, name);
        tap(withText(batchRow(batches, number), "退货"));
        RecallFoodActivity back = next(batches, RecallFoodActivity.class);
        waitFor("the recall's reason", () -> texts(back).contains("质量问题"));
        // No voucher was given, so the return screen lists no images.
        assertEquals(Collections.emptyList(), back.getList());
        // The count is left as it is, so the whole stock of 20 goes back and the seller's 30
        // becomes 50.
        tap(back.findViewById(R.id.btn_recall));
        waitFor("the return", back::isFinishing);
        assertEquals("召回退货成功", latestToast());
        assertEquals("50", stored("batch", "id", upstream).get("batchAmount"));
    }

    /**
     * The seller makes a batch of 50, sells 20 of it to the buyer, who takes them into stock, and
     * recalls it for 质量问题 with a voucher photo; returns the seller's batch id.
     */
    private static String recalledAfterSale(String seller, String buyer, String password, String name, String number) throws Exception {
        String batch = soldAndStocked(seller, buyer, password, name, number);
        // Recalls directly on the backend as the seller, with reason code "1" and a voucher photo
        // sent as a file part.
        post(session(seller, password, null), "app/productbatch/productBatchInfo/recall", "id", batch, "redundantOne", "1", "redundantTwo", new File(photo(90, 60)));
        return batch;
    }

    /** The seller makes a batch of 50 and sells 20 of it to the buyer, who takes them into stock; returns the seller's batch id. */
    private static String soldAndStocked(String seller, String buyer, String password, String name, String number) throws Exception {
        String token = session(seller, password, null);
        // A batch of 50 leaves 30 with the seller after the sale of 20.
        String batch = newBatch(token, newProduct(token, name, "1"), number, 50);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", batch);
        line.put("count", 20);
        Map<String, Object> sale = new LinkedHashMap<>();
        // The sale names the buyer as the next wholesaler through "92" followed by the buyer's
        // login name, and has one line of 20 from the batch.
        sale.put("data", Collections.singletonMap("nextWholesalerId", "92" + buyer));
        sale.put("list", Collections.singletonList(line));
        postJson(token, "app/productdetail/productDetailInfo/save", sale);
        // The sale leaves a purchase record for the buyer's company; the acceptance refers to it
        // by its document number.
        Map<String, Object> purchase = stored("purchase", "companyCode", stored("user", "loginName", buyer).get("companyId"));
        Map<String, Object> received = new LinkedHashMap<>();
        // Ties the accepted items to the seller's batch id.
        received.put("redundantOne", batch);
        received.put("count", 20);
        // Accepting the items into stock ("in") gives the buyer a batch of 20 under the same batch
        // number.
        post(session(buyer, password, null), "app/purchase/recordDetail/acceptance", "type", "in", "documentNum", purchase.get("documentNum"),
                "paymentMethod", "3", "items", new Gson().toJson(Collections.singletonList(received)));
        return batch;
    }
}
