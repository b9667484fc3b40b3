/*
 * Crops a picked picture and saves the result as a JPEG, or, with type 2, hosts the signature
 * screen instead. start passes the type as an extra, and init reads it; type 1 wires the crop view
 * and opens the picker at once. The picker result comes back through pickLauncher to onPicked,
 * which decodes a downsampled bitmap with loadPicture and shows it. confirmCrop takes the cropped
 * bitmap and writes it with saveCrop. cropView is set only on the type 1 path, so onPicked,
 * confirmCrop and setCropMode must only run there.
 */
package com.quamedex.yjhtub.kbdwry.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import com.quamedex.yjhtub.kbdwry.base.BaseActivity
import com.quamedex.yjhtub.kbdwry.fragment.CropFragment
import com.quamedex.yjhtub.kbdwry.fragment.SignFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.MediaPickerResult
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParams
import com.yyx.beautifylib.view.CropImageView
import jzfd.wbji.kbdwry.R
import java.io.File
import java.io.FileOutputStream

/**
 * Crop screen. Type 1 picks a picture, shows it in the CropImageView and takes cancel, confirm and
 * the ratio from CropFragment's panel; type 2 hosts SignFragment, which does the same in a fragment.
 */
class HbActivity : BaseActivity() {

    companion object {
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, HbActivity::class.java).putExtra("type", type))
        }

        /** Reads a picked picture, a file path or a content URI, scaled down to at most maxSize px a side. */
        fun loadPicture(context: Context, path: String, maxSize: Int = 2048): Bitmap? {
            val uri = if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path)
            return try {
                // The first pass reads only the picture's size, without allocating pixels.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
                var sample = 1
                // Doubles the sample until the long side fits. For example, 5000 px with maxSize
                // 2048 goes 5000, 2500, then 1250, stopping at a sample of 4. If the size read
                // failed, the dimensions stay negative and the sample stays 1.
                while (Math.max(bounds.outWidth, bounds.outHeight) / sample > maxSize) sample *= 2
                val options = BitmapFactory.Options().apply { inSampleSize = sample }
                // The stream is opened again because the first decode consumed it. A null stream,
                // a failed decode or any exception gives null.
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: Exception) {
                null
            }
        }

        /** Saves a cropped picture in the app's external pictures folder and returns the file. */
        fun saveCrop(context: Context, bitmap: Bitmap): File {
            // Falls back to internal files when external storage is unavailable.
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
            dir.mkdirs()
            // The millisecond timestamp gives each save its own name, so earlier crops are kept.
            val file = File(dir, "crop_${System.currentTimeMillis()}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            return file
        }
    }

    private lateinit var cropView: CropImageView

    /**
     * Registered as a property so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private val pickLauncher = registerForActivityResult(PickerMediaContract()) { onPicked(it) }

    override fun getLayoutId(): Int = R.layout.activity_hb

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topBar)!!
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // A missing type counts as 1.
        if (intent.getIntExtra("type", 1) == 2) {
            topBar.setTitle("签名裁剪")
            findViewById<View>(R.id.ll_crop)!!.visibility = View.GONE
            // Returns before cropView is set, and type 2 launches no picker.
            supportFragmentManager.beginTransaction().replace(R.id.fl_content, SignFragment()).commit()
            return
        }
        topBar.setTitle("图片裁剪")
        // Opens a second HbActivity of type 2 on top of this one.
        topBar.addRightTextButton("签名", View.generateViewId()).setOnClickListener { start(this, 2) }
        cropView = findViewById(R.id.civ_crop)!!
        // A tap on the picture picks another one.
        cropView.setOnClickListener { pick() }
        supportFragmentManager.beginTransaction().replace(R.id.fl_crop, CropFragment(this)).commit()
        // Opens the picker at once, so the screen starts with a choice of picture.
        pick()
    }

    private fun pick() {
        val params = PickerMediaParams()
        params.picture()
        pickLauncher.launch(params)
    }

    /** Nothing picked and nothing shown yet leaves the screen, as there is nothing to crop. */
    private fun onPicked(result: MediaPickerResult) {
        if (!result.isPicked) {
            // A cancelled pick keeps a picture already shown; only an empty view closes the
            // screen.
            if (cropView.drawable == null) finish()
            return
        }
        // Only the first picked item is used.
        val bitmap = loadPicture(this, result.resultData[0].path)
        if (bitmap == null) {
            showToast("图片读取失败")
            return
        }
        cropView.setImageBitmap(bitmap)
    }

    fun cancelCrop() {
        finish()
    }

    /** Saves the picture cut to the frame and says where. */
    fun confirmCrop() {
        val bitmap = cropView.croppedBitmap
        if (bitmap == null) {
            showToast("请先选择图片")
            return
        }
        showToast("已保存到 " + saveCrop(this, bitmap).absolutePath)
    }

    fun setCropMode(mode: CropImageView.CropMode) {
        cropView.cropMode = mode
    }
}
