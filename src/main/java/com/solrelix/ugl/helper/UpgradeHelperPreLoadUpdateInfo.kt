/*
 * Runs the same update-info fetch the dialog uses ahead of time, discarding its result.
 */
package com.solrelix.ugl.helper

import android.content.Context

import com.solrelix.ugl.data.UpdateInfoFetcher

suspend fun preLoadUpdateInfo(context: Context, newVer: Int) {
    UpdateInfoFetcher.fetch(context, newVer.toString())
}
