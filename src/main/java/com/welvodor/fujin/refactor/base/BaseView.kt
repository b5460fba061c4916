package com.welvodor.fujin.refactor.base

/**
 * View的基类
 */
interface BaseView {
    /**
     * 显示LoadingDialog
     */
    fun showLoadingDialog(msg: String? = null)

    /**
     * 隐藏显示LoadingDialog
     */
    fun hideLoadingDialog()

    /**
     * 请求接口错误提示信息
     */
    fun onError(error: String?)
}
