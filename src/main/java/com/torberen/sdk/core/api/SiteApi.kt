/*
 * Calls the site service under the Kong URL plus "/site" for assigning and unassigning sites,
 * creating and listing reports, listing sites and downloading a report PDF. Every method marks its
 * request with JWT_AUTH. All but the PDF download go through executeJson, which resolves the path,
 * tags the request with the builder's flags and parses a JSON response. downloadPDF instead hands
 * the resolved URL and a ".pdf" suffix to the builder's executeBinary and returns an ApiResult of
 * File. Query parameters and auth flags must be set on the builder before executeJson runs, since
 * that is where the URL and tags are applied.
 */
package com.torberen.sdk.core.api

import android.content.Context

import com.torberen.sdk.core.api.request.sites.AssignSiteRequest
import com.torberen.sdk.core.api.request.sites.CreateReportRequest
import com.torberen.sdk.core.api.request.sites.DownloadPDFRequest
import com.torberen.sdk.core.api.request.sites.GetReportsRequest
import com.torberen.sdk.core.api.request.sites.GetSitesRequest
import com.torberen.sdk.core.api.request.sites.UnassignSiteRequest
import com.torberen.sdk.core.api.response.sites.AssignSiteResponse
import com.torberen.sdk.core.api.response.sites.CreateReportResponse
import com.torberen.sdk.core.api.response.sites.GetReportsResponse
import com.torberen.selravik.sdk.models.Site
import com.torberen.sdk.core.api.response.sites.UnassignSiteResponse
import com.torberen.sdk.core.util.DateUtils
import com.torberen.sdk.core.util.LocalzCommon
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion

import app.request.RequestUrlAppender

import http.RequestBodies

import java.io.File

import okhttp3.Request

/**
 * Every path in the methods below is resolved against this base, so each full route sits under the
 * "/site" segment.
 */
internal class SiteApi(
    context: Context,
    region: LocalzRegion,
    environment: LocalzEnvironment,
    headerProvider: HeaderProvider,
    pinningEnabled: Boolean
) : LocalzApi(
    context, LocalzCommon.getKongUrl(region, environment)+"/site",
    environment, headerProvider = headerProvider,pinningEnabled = pinningEnabled){

    fun assignSite(request: AssignSiteRequest): ApiResult<AssignSiteResponse> {
        // Destructuring goes by component order, not by name: the request's first two components
        // become projectId and siteId, so reordering that class's properties would silently swap
        // them in the path.
        val (projectId, siteId) = request
        // The site to assign is named only in the path, so the POST body is empty.
        val builder = LocalzRequestBuilder(Request.Builder().post(RequestBodies.EMPTY))
        builder.authFlags(RequestFlag.JWT_AUTH)
        // unassignSite uses this same path; only the HTTP method tells the two calls apart.
        return executeJson(builder, "/v2/projects/$projectId/sites/$siteId/users", AssignSiteResponse::class.java)
    }

    fun createReport(request: CreateReportRequest): ApiResult<CreateReportResponse> {
        val (projectId, siteId) = request
        val builder = LocalzRequestBuilder(Request.Builder().post(createRequestBody(request)))
        builder.authFlags(RequestFlag.JWT_AUTH)
        return executeJson(builder, "/v2/projects/$projectId/sites/$siteId/reports", CreateReportResponse::class.java)
    }


    fun downloadPDF(request: DownloadPDFRequest): ApiResult<File> {
        // reportId is whichever value is the request's second component.
        val (projectId, reportId) = request
        val builder = LocalzRequestBuilder(Request.Builder().get())
        builder.authFlags(RequestFlag.JWT_AUTH)

        // This call skips executeJson, so this method sets no RequestTag itself; the resolved URL
        // goes straight to executeBinary along with the ".pdf" suffix.
        return builder.executeBinary(this, getApiUrl("/v2/projects/$projectId/reports/$reportId"), ".pdf")
    }

    fun getMySites(request: GetSitesRequest): ApiResult<Array<Site>> {
        // Apart from the trailing "/me", this matches getSites, with the same two query
        // parameters.
        val path = "/v2/projects/${request.projectId}/sites/me"
        val builder = LocalzRequestBuilder(Request.Builder().get())
        builder.optionalParam("parentSiteId", request.parentSiteId)
        builder.optionalParam("level", request.level)

        builder.authFlags(RequestFlag.JWT_AUTH)

        return executeJson(builder, path, Array<Site>::class.java)
    }

    fun getReports(request: GetReportsRequest): ApiResult<GetReportsResponse> {
        // All seven names are bound by position, so they follow the request class's component
        // order.
        val (projectId, reportId, siteId, type, page, dateFrom, dateTo) = request
        val path = "/v2/projects/$projectId/reports"
        val builder = LocalzRequestBuilder(Request.Builder().get())
        builder.optionalParam("reportId", reportId)
        builder.optionalParam("siteId", siteId)
        builder.optionalParam("type", type)
        builder.optionalParam("page", page)
        // Each date goes through DateUtils.formatStrictIso8601 first, and optionalParam receives
        // whatever that returns, including for a missing date.
        builder.optionalParam("dateFrom", DateUtils.formatStrictIso8601(dateFrom))
        builder.optionalParam("dateTo", DateUtils.formatStrictIso8601(dateTo))

        builder.authFlags(RequestFlag.JWT_AUTH)

        return executeJson(builder, path, GetReportsResponse::class.java)
    }

    fun getSites(request: GetSitesRequest): ApiResult<Array<Site>> {
        // This lists the project's sites without the "/me" segment that getMySites adds.
        val path = "/v2/projects/${request.projectId}/sites"
        val builder = LocalzRequestBuilder(Request.Builder().get())
        builder.optionalParam("parentSiteId", request.parentSiteId)
        builder.optionalParam("level", request.level)

        builder.authFlags(RequestFlag.JWT_AUTH)

        return executeJson(builder, path, Array<Site>::class.java)
    }

    fun unassignSite(request: UnassignSiteRequest): ApiResult<UnassignSiteResponse> {
        val (projectId, siteId) = request
        // The DELETE carries no body; the target site comes only from the path.
        val builder = LocalzRequestBuilder(Request.Builder().delete())
        builder.authFlags(RequestFlag.JWT_AUTH)
        return executeJson(builder, "/v2/projects/$projectId/sites/$siteId/users", UnassignSiteResponse::class.java)
    }

    // Resolves the URL, tags the request with the builder's flags and runs it as a JSON call.
    private fun <T> executeJson(builder: LocalzRequestBuilder, path: String, responseType: Class<T>): ApiResult<T> {
        val apiUrl = getApiUrl(path)
        val requestBuilder = builder.requestBuilder
        RequestUrlAppender.appendToRequest(builder, apiUrl, requestBuilder)
        // builder.tags is read here, so auth flags set after this call would not reach the
        // request.
        requestBuilder.tag(Any::class.java, RequestTag.withFlags(*builder.tags.toTypedArray()))
        return executeJsonRequest(requestBuilder.build(), responseType)
    }
}
