package com.torberen.sdk.core.api.manager

import android.content.Context
import okhttp3.Credentials
import com.torberen.sdk.core.BaseLocalzStorage
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.api.HeaderProvider
import com.torberen.sdk.core.api.SiteApi
import com.torberen.sdk.core.api.models.Report
import com.torberen.sdk.core.api.models.ReportType
import com.torberen.sdk.core.api.request.sites.AssignSiteRequest
import com.torberen.sdk.core.api.request.sites.CreateReportRequest
import com.torberen.sdk.core.api.request.sites.CreateReportRequestItem
import com.torberen.sdk.core.api.request.sites.DownloadPDFRequest
import com.torberen.sdk.core.api.request.sites.GetReportsRequest
import com.torberen.sdk.core.api.request.sites.GetSitesRequest
import com.torberen.sdk.core.api.request.sites.UnassignSiteRequest
import com.torberen.sdk.core.api.response.sites.AssignSiteResponse
import com.torberen.sdk.core.api.response.sites.CreateReportResponse
import com.torberen.sdk.core.api.response.sites.GetReportsResponse
import com.torberen.selravik.sdk.models.Site
import com.torberen.sdk.core.api.response.sites.UnassignSiteResponse
import com.torberen.sdk.core.util.LocalzChannel
import com.torberen.sdk.core.util.createGenericError
import java.io.File
import java.util.Date

/**
 * SiteManager defines the actions required to interact with the Sites api.
 */

class SiteManager(localzStorage: BaseLocalzStorage) :
    BaseManager<BaseLocalzStorage>(localzStorage) {

    /**
     * Built on first use and then reused, so apiRegion, apiEnvironment and isPinningEnabled are
     * read only once, when the instance is created.
     */
    private var siteApi: SiteApi? = null

    private fun getSiteApi(context: Context): SiteApi {
        if (siteApi == null) {
            siteApi = SiteApi(context, apiRegion, apiEnvironment, headerProvider, localzStorage.isPinningEnabled)
        }
        // Nothing in this class sets siteApi back to null. The elvis branch only fires if another
        // thread clears it between the check and the return.
        return siteApi ?: throw AssertionError("Set to null in another thread")
    }

    /**
     * Each getter reads localzStorage on every call, so the cached siteApi still sees tokens,
     * device id and keys stored after it was built. Site calls identify themselves as the
     * ATTENDANT channel.
     */
    private val headerProvider = object : HeaderProvider {

        override val channel: LocalzChannel get() {
            return LocalzChannel.ATTENDANT
        }

        override val jwtToken: String? get() {
            return localzStorage.jwtToken
        }

        override val deviceId: String? get() {
            return localzStorage.deviceId
        }

        // Returns null unless both projectId and attendantKey are set. When both are present, they
        // are handed to Credentials.basic in that order.
        override val basicAuth: String? get() {
            val projectId = localzStorage.projectId
            val attendantKey = localzStorage.attendantKey
            return if (projectId != null && attendantKey != null) {
                Credentials.basic(projectId, attendantKey)
            } else {
                null
            }
        }
    }

    /**
     * Assign a site to this attendant.
     *
     * @param context application context.
     * @param siteId site id to assign to this attendant.
     * @return the assigned site info.
     */
    fun assignSite(context: Context, siteId: String): ApiResult<AssignSiteResponse> {

        // Every method here checks projectId first. When it is unset, the method returns
        // MISSING_PROJECT_ID as an error result and builds no request.
        val projectId = localzStorage.projectId
            ?: return createGenericError<AssignSiteResponse>(MISSING_PROJECT_ID)
        val request = AssignSiteRequest(projectId, siteId)
        return getSiteApi(context).assignSite(request)
    }

    /**
     * Create a report.
     *
     * @param context application context.
     * @param siteId the site id to associate with this report.
     * @param report the report.
     * @return the report response.
     */
    fun createReport(
        context: Context,
        siteId: String,
        report: Report
    ): ApiResult<CreateReportResponse> {

        val projectId = localzStorage.projectId
            ?: return createGenericError<CreateReportResponse>(MISSING_PROJECT_ID)

        // Each content entry becomes one request item, and an empty content list gives an empty
        // items list. Content type and report type are sent as their requestName strings.
        val items = report.content.map {
            CreateReportRequestItem(it.name, it.value, it.contentType.requestName)
        }

        val request = CreateReportRequest(
            projectId,
            siteId,
            report.reportId,
            report.userId,
            report.username,
            report.firstName,
            report.lastName,
            report.type.requestName,
            items
        )

        return getSiteApi(context).createReport(request)
    }

    /**
     * Download PDF report.
     *
     * @param context application context.
     * @param id report id.
     * @return a file object of the downloaded report.
     */
    fun downloadPDF(context: Context, id: String): ApiResult<File> {

        val projectId = localzStorage.projectId
            ?: return createGenericError<File>(MISSING_PROJECT_ID)

        val request = DownloadPDFRequest(projectId, id)
        return getSiteApi(context).downloadPDF(request)
    }

    /**
     * Get this attendants associated sites.
     *
     * @param context application context.
     * @param parentSiteId filter by parent site id.
     * @param level filter by site level.
     * @return list of matching sites.
     */
    @JvmOverloads
    fun getMySites(
        context: Context,
        parentSiteId: String? = null,
        level: Int? = null
    ): ApiResult<Array<Site>> {

        val projectId = localzStorage.projectId
            ?: return createGenericError<Array<Site>>(MISSING_PROJECT_ID)

        // getMySites and getSites build the same GetSitesRequest and differ only in which SiteApi
        // call they make. Null parentSiteId or level are passed through unchanged.
        val request = GetSitesRequest(projectId, parentSiteId, level)
        return getSiteApi(context).getMySites(request)
    }

    /**
     * Get this attendants reports.
     *
     * @param context application context.
     * @param page page number.
     * @param reportId filter by report id.
     * @param siteId filter by site id.
     * @param type filter by report type.
     * @param dateFrom filter by start date.
     * @param dateTo filter by end date.
     * @return list of matching reports.
     */
    @JvmOverloads
    fun getReports(
        context: Context,
        page: Int = 1,
        reportId: String? = null,
        siteId: String? = null,
        type: ReportType? = null,
        dateFrom: Date? = null,
        dateTo: Date? = null
    ): ApiResult<GetReportsResponse> {

        val projectId = localzStorage.projectId
            ?: return createGenericError<GetReportsResponse>(MISSING_PROJECT_ID)

        // Omitted filters stay null, and type is sent by its requestName. Callers that leave out
        // page get page 1.
        val request = GetReportsRequest(projectId, reportId, siteId, type?.requestName, page, dateFrom, dateTo)
        return getSiteApi(context).getReports(request)
    }

    /**
     * Get all sites from project based on attendant key.
     *
     * @param context application context.
     * @param parentSiteId filter by parent site id.
     * @param level filter by site level.
     * @return list of matching sites.
     */
    @JvmOverloads
    fun getSites(
        context: Context,
        parentSiteId: String? = null,
        level: Int? = null
    ): ApiResult<Array<Site>> {

        val projectId = localzStorage.projectId
            ?: return createGenericError<Array<Site>>(MISSING_PROJECT_ID)

        val request = GetSitesRequest(projectId, parentSiteId, level)
        return getSiteApi(context).getSites(request)
    }

    /**
     * Unassign a site to this attendant.
     *
     * @param context application context.
     * @param siteId site id to unassign to this attendant.
     * @return the unassigned site info.
     */
    fun unassignSite(context: Context, siteId: String): ApiResult<UnassignSiteResponse> {

        val projectId = localzStorage.projectId
            ?: return createGenericError<UnassignSiteResponse>(MISSING_PROJECT_ID)

        val request = UnassignSiteRequest(projectId, siteId)
        return getSiteApi(context).unassignSite(request)
    }

    companion object {
        /**
         * This message is returned in the error result by every method here when projectId is
         * missing.
         */
        const val MISSING_PROJECT_ID = "projectId is not set, please initialize SDK"
    }
}
