/*
 * Koin definition that creates FsLegalDocsRepository directly, with nothing resolved from the
 * container.
 */
package app.di

import nz.co.ixletro.clickcollect.common.data.remote.firestore.FsLegalDocsRepository
import org.koin.core.definition.Definition

val LegalDocsRepositoryDefinition: Definition<FsLegalDocsRepository> = { FsLegalDocsRepository() }
