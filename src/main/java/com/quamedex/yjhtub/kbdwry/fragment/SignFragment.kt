/*
 * Runs a picture crop inside a fragment. initView finds the crop view, mounts SignCropFragment
 * with a reference back to this fragment, and opens the picker at once. The panel then drives
 * cancelCrop, confirmCrop and setCropMode, which all need initView to have set cropView first.
 * Picked pictures load through HbActivity.loadPicture, and crops are saved through
 * HbActivity.saveCrop.
 */
package com.quamedex.yjhtub.kbdwry.fragment

import android.widget.Toast
import com.quamedex.yjhtub.kbdwry.activity.HbActivity
import com.quamedex.yjhtub.kbdwry.base.BaseFragment
import com.quexin.pickmedialib.MediaPickerResult
import com.quexin.pickmedialib.PickerMediaContract
import com.quexin.pickmedialib.PickerMediaParams
import com.yyx.beautifylib.view.CropImageView
import jzfd.wbji.kbdwry.R

/**
 * The crop screen as a fragment: picks a picture, shows it in the CropImageView and takes cancel,
 * confirm and the ratio from SignCropFragment's panel.
 */
class SignFragment : BaseFragment() {

    private lateinit var cropView: CropImageView

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started; the launch itself happens later, in pick.
     */
    private val pickLauncher = registerForActivityResult(PickerMediaContract()) { onPicked(it) }

    override fun getLayoutId(): Int = R.layout.fragment_sign

    override fun initView() {
        cropView = requireView().findViewById(R.id.civ_sign)!!
        // A tap on the picture picks another one.
        cropView.setOnClickListener { pick() }
        // The panel gets this fragment directly, so its buttons call cancelCrop, confirmCrop and
        // setCropMode here.
        childFragmentManager.beginTransaction().replace(R.id.fl_sign_crop, SignCropFragment(this)).commit()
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
            if (cropView.drawable == null) requireActivity().finish()
            return
        }
        // Only the first picked item is used.
        val bitmap = HbActivity.loadPicture(mContext, result.resultData[0].path)
        if (bitmap == null) {
            toast("图片读取失败")
            return
        }
        cropView.setImageBitmap(bitmap)
    }

    fun cancelCrop() {
        requireActivity().finish()
    }

    /** Saves the picture cut to the frame and says where. */
    fun confirmCrop() {
        // A null crop means no picture has been loaded yet.
        val bitmap = cropView.croppedBitmap
        if (bitmap == null) {
            toast("请先选择图片")
            return
        }
        toast("已保存到 " + HbActivity.saveCrop(mContext, bitmap).absolutePath)
    }

    fun setCropMode(mode: CropImageView.CropMode) {
        cropView.cropMode = mode
    }

    private fun toast(text: String) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show()
    }
}
