package app.di

import api.CountdownService
import app.data2.SpecialsRepository
import wk.a_2
import zk.b_2

/**
 * Builds a SpecialsRepository whose only dependency is CountdownService.
 */
internal val OrderLocalSourceDefinition: b_2.(a_2) -> Any = { SpecialsRepository(b(null, CountdownService::class, null)) }
