/*
 * Product add and edit screen. fillForm pushes productInfo into the inputs and the image adapter
 * and snapshots it as originalInfo, while readForm pulls the inputs back into productInfo and
 * clears formValid on any bad required field. onActivityResult drives the photo flow with
 * ProductEditController: camera and gallery results go to the crop screen, a finished crop is
 * uploaded, and the preview screen's answer deletes an image or makes it the cover. Leaving
 * compares productInfo, the controller's image count and the cover image with the snapshot and
 * asks before discarding changes; instance state keeps both the edits and the snapshot.
 */
package com.fenriren.android.boss.modules.product;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.modules.product.adapter.PicAdapter;
import com.fenriren.android.boss.modules.product.controller.DeleteImageListener;
import com.fenriren.android.boss.modules.product.controller.ProductEditController;
import com.fenriren.android.boss.modules.product.controller.UploadPhotoRunnable;
import com.fenriren.android.boss.modules.product.entity.ProductInfoEntity;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.StorageUtils;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.UriUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class ProductEditActivity extends BaseActivity {

	View contentView;
	ScrollView scrollView;
	EditText goodsNameInput;
	EditText sicNoInput;
	EditText specInput;
	EditText packingInput;
	EditText priceInput;
	EditText brandInput;
	EditText stockInput;
	EditText minNumInput;
	EditText storeSubNameInput;
	RecyclerView imageRecycler;
	TextView errorTip;

	public PicAdapter imageAdapter;
	public ProductEditController editController;
	String productSicCode;
	String screenTitle;
	/**
	 * When true, the submit sheet labels its save item differently and adds a direct on-sale item
	 * (see SubmitClickListener).
	 */
	public boolean isListed = false;
	/**
	 * Snapshot cloned at the end of fillForm, compared with productInfo on back press and restored
	 * from instance state.
	 */
	public ProductInfoEntity originalInfo;
	public ProductInfoEntity productInfo;
	/**
	 * readForm only ever sets this to false, so a caller that wants a fresh check must set it to
	 * true first, as SubmitClickListener does.
	 */
	boolean formValid = true;
	public LinearLayoutManager layoutManager;

	/**
	 * Once true, a back press leaves with RESULT_OK and skips the unsaved-changes check.
	 */
	public boolean saved = false;

	/**
	 * Does nothing when productInfo is null. When goods_imgs has entries, the list handled below
	 * is productInfo's own list, so an added placeholder also lands in productInfo before the
	 * snapshot is cloned.
	 */
	public final void fillForm() {

		if (productInfo != null) {
			goodsNameInput.setText(productInfo.goods_name);
			sicNoInput.setText(productInfo.sic_no);
			specInput.setText(productInfo.spec);
			packingInput.setText(productInfo.packing);
			priceInput.setText(productInfo.price);
			brandInput.setText(productInfo.brand);
			stockInput.setText(productInfo.stock);
			minNumInput.setText(productInfo.min_num);
			storeSubNameInput.setText(productInfo.store_sub_name);

			// an "add" placeholder follows the images while fewer than five are set
			PicAdapter adapter = imageAdapter;
			ArrayList<String> goodsImages = productInfo.goods_imgs;
			// For example, three images become four entries ending in "add"; five images, or a
			// list already holding "add", stay as they are; a null or empty list becomes the
			// single entry "add".
			if (goodsImages != null && goodsImages.size() != 0) {
				if (goodsImages.size() < 5 && !goodsImages.contains("add")) {
					goodsImages.add("add");
				}
			} else {
				goodsImages = new ArrayList<>(5);
				goodsImages.add("add");
			}
			adapter.imagePaths.clear();
			// The adapter gets its own list, so later adds, removals and reorders in the adapter
			// leave productInfo.goods_imgs untouched.
			adapter.imagePaths = new ArrayList<>(goodsImages);
			adapter.notifyDataSetChanged();
			originalInfo = productInfo.clone();
		}
	}

	/**
	 * Applies a sic-number check result from elsewhere. Null or empty marks the form valid
	 * whatever the other fields hold; any other text is shown as the error on the sic input and
	 * marks the form invalid.
	 */
	public final void setSicNoError(String error) {

		if (TextUtils.isEmpty(error)) {
			formValid = true;
		} else {
			sicNoInput.setError(error);
			formValid = false;
		}
	}

	/**
	 * Copies the inputs into productInfo. A required field copies its trimmed text only when it
	 * passes; a failing field keeps productInfo's earlier value and clears formValid, and its
	 * error is shown only when showErrors is true.
	 */
	final void readForm(boolean showErrors) {

		if (productInfo == null) {
			productInfo = new ProductInfoEntity();
		}

		if (TextUtils.isEmpty(goodsNameInput.getText())) {
			if (showErrors) {
				goodsNameInput.setError("请输入商品名称");
			}
			formValid = false;
		} else {
			productInfo.goods_name = goodsNameInput.getText().toString().trim();
		}

		if (TextUtils.isEmpty(sicNoInput.getText())) {
			if (showErrors) {
				sicNoInput.setError("请输入商品编号");
			}
			formValid = false;
		} else {
			productInfo.sic_no = sicNoInput.getText().toString().trim();
		}

		if (TextUtils.isEmpty(specInput.getText())) {
			if (showErrors) {
				specInput.setError("请输入商品规格");
			}
			formValid = false;
		} else {
			productInfo.spec = specInput.getText().toString().trim();
		}

		if (TextUtils.isEmpty(packingInput.getText())) {
			if (showErrors) {
				packingInput.setError("请输入商品包装单位");
			}
			formValid = false;
		} else {
			productInfo.packing = packingInput.getText().toString().trim();
		}

		// Price fails when empty, exactly "0", or parsing to zero or less. For example, "0.00"
		// passes the "0" test but parses to 0.0 and fails, while "12.5" is stored.
		if (TextUtils.isEmpty(priceInput.getText()) || "0".equals(priceInput.getText().toString().trim())
				|| Float.parseFloat(priceInput.getText().toString()) <= 0) {
			if (showErrors) {
				priceInput.setError("单价不能为0");
			}
			formValid = false;
		} else {
			productInfo.price = priceInput.getText().toString().trim();
		}

		// Stock follows the same rule as an integer: "3" is stored, while "0" and "-2" fail.
		if (TextUtils.isEmpty(stockInput.getText()) || "0".equals(stockInput.getText().toString().trim())
				|| Integer.parseInt(stockInput.getText().toString()) <= 0) {
			if (showErrors) {
				stockInput.setError("库存不能为0");
			}
			formValid = false;
		} else {
			productInfo.stock = stockInput.getText().toString().trim();
		}

		// Images are checked only when every required text field passed; then an empty list fails
		// with a toast. In every other case goods_imgs is taken from the adapter.
		if (formValid) {
			imageAdapter.getImagePaths();
			if (imageAdapter.getImagePaths().size() == 0) {
				if (showErrors) {
					ToastUtils.show(this, "请至少添加一张商品图片", Toast.LENGTH_SHORT);
				}
				formValid = false;
			} else {
				productInfo.goods_imgs = imageAdapter.getImagePaths();
			}
		} else {
			productInfo.goods_imgs = imageAdapter.getImagePaths();
		}

		// Optional fields: brand and store_sub_name are stored untrimmed and set to "" when blank,
		// while min_num keeps its earlier value when blank.
		if (!TextUtils.isEmpty(brandInput.getText())) {
			productInfo.brand = brandInput.getText().toString();
		} else {
			productInfo.brand = "";
		}
		if (!TextUtils.isEmpty(minNumInput.getText())) {
			productInfo.min_num = minNumInput.getText().toString();
		}
		if (!TextUtils.isEmpty(storeSubNameInput.getText())) {
			productInfo.store_sub_name = storeSubNameInput.getText().toString();
		} else {
			productInfo.store_sub_name = "";
		}
	}

	/**
	 * Every result other than RESULT_OK is ignored. Requests 1 and 3 start the crop screen, 2
	 * starts the upload and 4 handles the preview screen; the new file name and output path are
	 * kept in ProductEditController's static fields.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (resultCode) {
			case RESULT_OK: {
				ProductEditController controller = editController;
				switch (requestCode) {
					case 1: {
						// photo taken with the camera: crop it into a new file
						ProductEditController.photoFileName = System.currentTimeMillis() + "_"
								+ UUID.randomUUID().toString() + ".png";
						String outputPath = ProductEditController.externalDir + "/fenriren/camera/pic/"
								+ ProductEditController.photoFileName;
						ProductEditController.photoPath = outputPath;
						// The camera shot is read from carmera.png in the same folder, the crop is
						// written to outputPath, and the result comes back under
						// controller.ACTION_CROP.
						controller.activity.startActivityForResult(CropImageActivity_.newBuilder(controller.activity)
								.setBmpUrl(ProductEditController.externalDir + "/fenriren/camera/pic/carmera.png")
								.setPath(outputPath).intent, controller.ACTION_CROP);
						break;
					}
					case 2: {
						// cropped image ready: upload it
						DialogUtils.showLoadingWithMessage(controller.activity, "正在上传图片...");
						// The upload runs 200 ms after the loading dialog is shown, on a Handler
						// bound to this thread.
						new Handler().postDelayed(new UploadPhotoRunnable(controller), 200L);
						break;
					}
					case 3: {
						// image picked from the gallery: resolve its file path, then crop it
						ProductEditActivity activity = controller.activity;
						Uri data = intent.getData();
						String path = null;
						// Document ids have the form "type:id". For example, "image:42" queries
						// the images table with _id=42. On external storage only the "primary"
						// volume resolves; a download's id is a number or "raw:" and its path;
						// otherwise path stays null and the crop screen says it can't read it.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(activity, data)) {
							if ("com.android.externalstorage.documents".equals(data.getAuthority())) {
								String[] parts = DocumentsContract.getDocumentId(data).split(":");
								if ("primary".equalsIgnoreCase(parts[0])) {
									path = Environment.getExternalStorageDirectory() + "/" + parts[1];
								}
							} else if ("com.android.providers.downloads.documents".equals(data.getAuthority())) {
								String documentId = DocumentsContract.getDocumentId(data);
								if (documentId.startsWith("raw:")) {
									path = documentId.substring(4);
								} else if (TextUtils.isDigitsOnly(documentId)) {
									path = UriUtils.queryPath(activity,
											ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
													Long.valueOf(documentId)), null, null);
								}
							} else if ("com.android.providers.media.documents".equals(data.getAuthority())) {
								String[] parts = DocumentsContract.getDocumentId(data).split(":");
								String type = parts[0];
								Uri contentUri = null;
								if ("image".equals(type)) {
									contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
								} else if ("video".equals(type)) {
									contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
								} else if ("audio".equals(type)) {
									contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
								}
								path = UriUtils.queryPath(activity, contentUri, "_id=?", new String[]{parts[1]});
							}
						} else if ("content".equalsIgnoreCase(data.getScheme())) {
							path = UriUtils.queryPath(activity, data, null, null);
						} else if ("file".equalsIgnoreCase(data.getScheme())) {
							path = data.getPath();
						}
						ProductEditController.photoFileName = System.currentTimeMillis() + "_"
								+ UUID.randomUUID().toString() + ".png";
						String defaultOutputPath = ProductEditController.externalDir + "/fenriren/camera/pic/"
								+ ProductEditController.photoFileName;
						// Without external storage the crop is written beside the source, when it has
						// a path. For example, "/sdcard/DCIM/a.jpg" becomes "/sdcard/DCIM/" plus the new name.
						String outputPath = !StorageUtils.isExternalStorageAvailable() && path != null
								? path.substring(0, path.lastIndexOf(File.separator) + 1)
										+ ProductEditController.photoFileName
								: defaultOutputPath;
						ProductEditController.photoPath = outputPath;
						controller.activity.startActivityForResult(CropImageActivity_.newBuilder(controller.activity)
								.setBmpUrl(path).setPath(outputPath).intent, controller.ACTION_CROP);
						break;
					}
					case 4: {
						// result of the image preview: delete the image or make it the cover
						String path = intent.getStringExtra("path");
						if (intent.getBooleanExtra("isDel", false)) {
							String title = "确认删除图片？";
							String message = "删除后无法恢复";
							// Position 0 holds the cover image, so deleting it warns that the next
							// image becomes the cover.
							if (controller.activity.imageAdapter.getImagePaths().indexOf(path) == 0) {
								title = "确认删除首页展示图片？";
								message = "确认后默认下一张图片为首页展示图片";
							}
							// The removal itself happens in DeleteImageListener once the user
							// confirms; the break skips the cover check.
							DialogUtils.showConfirmDialog(controller.activity, title, message, "确认", "取消",
									new DeleteImageListener(controller, path));
							break;
						}
						if (intent.getBooleanExtra("isSet", false)) {
							PicAdapter adapter = controller.activity.imageAdapter;
							// Moves the chosen image to the front. For example, [a, b, c, d] with
							// d chosen becomes [d, a, b, c]; notifyItemMoved(3, 0) animates the
							// move, and then positions 0 and 1, the new and the former cover, are
							// rebound.
							int index = adapter.imagePaths.indexOf(path);
							adapter.imagePaths.remove(path);
							adapter.imagePaths.add(0, path);
							adapter.notifyItemMoved(index, 0);
							adapter.notifyItemRangeChanged(0, 2);
							controller.activity.layoutManager.scrollToPosition(0);
						}
						break;
					}
					default:
						break;
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Reads the form silently so unsaved edits survive recreation under "data", beside the
	 * snapshot they are compared with under "original".
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		readForm(false);
		outState.putParcelable("data", productInfo);
		outState.putParcelable("original", originalInfo);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// fillForm also resets originalInfo to these restored values, so the saved one is put back
		// after it and edits made before recreation still count as changes.
		productInfo = savedInstanceState.getParcelable("data");
		if (productInfo != null) {
		    fillForm();}
		originalInfo = savedInstanceState.getParcelable("original");
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * With saved set, leaves at once with RESULT_OK. Otherwise it reads the form silently and
	 * counts the form as changed when ProductInfoEntity.equals finds productInfo different from
	 * the snapshot, or when the image test below says so. An unchanged form leaves with
	 * RESULT_CANCELED; a changed one asks first.
	 */
	@Override
	public void onBackPressed() {

		if (saved) {
			setResult(RESULT_OK);
			ActivityExitUtils.exit(this);
		} else {

			readForm(false);
			boolean isChanged = !productInfo.equals(originalInfo);
			if (!isChanged) {
				// the images count as unchanged only if their number and the cover image are the same
				ProductEditController controller = editController;
				// Traced: with imageCount 3 and a three-entry list starting with mainImage, the
				// second negated test is false, so isChanged is false. With imageCount 3 and four
				// entries, both negated tests are true, so isChanged is true.
				isChanged = !(controller.imageCount == 0
						&& (controller.activity.productInfo.getGoods_imgs() == null
						|| controller.imageCount == controller.activity.productInfo.getGoods_imgs().size()))
						&& !(controller.imageCount == controller.activity.productInfo.getGoods_imgs().size()
						&& controller.mainImage.equals(controller.activity.productInfo.getGoods_imgs().get(0)));
			}
			if (!isChanged) {
				setResult(RESULT_CANCELED);
				ActivityExitUtils.exit(this);
			} else {
				// ExitDialogCallback handles the answer: confirming leaves with RESULT_CANCELED,
				// and cancelling stays and resets productInfo to the snapshot.
				DialogUtils.showConfirmDialog(ProductEditActivity.this, null, "商品尚未保存，是否确认退出？", "确认", "取消", new ExitDialogCallback(
						this));
			}
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// The controller's static cancel runs after the base teardown.
		ProductEditController.cancelRequests();
	}

}
