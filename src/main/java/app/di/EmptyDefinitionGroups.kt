package app.di

import org.koin.dsl.ModuleDeclaration

/*
 * Groups that AppModules lists but for which the app declares no definitions of its own; each loads
 * an empty module.
 */
val databaseDefinitions: ModuleDeclaration = {}
val preferencesDefinitions: ModuleDeclaration = {}
val remoteConfigDefinitions: ModuleDeclaration = {}
val sessionDefinitions: ModuleDeclaration = {}
val categoriesDefinitions: ModuleDeclaration = {}
val paymentDefinitions: ModuleDeclaration = {}
val addressDefinitions: ModuleDeclaration = {}
val timeslotDefinitions: ModuleDeclaration = {}
val substitutionsDefinitions: ModuleDeclaration = {}
val favouritesDefinitions: ModuleDeclaration = {}
val registrationDefinitions: ModuleDeclaration = {}
val notificationsDefinitions: ModuleDeclaration = {}
val recipesDefinitions: ModuleDeclaration = {}
val permissionsDefinitions: ModuleDeclaration = {}
val deepLinkDefinitions: ModuleDeclaration = {}
val imageLoadingDefinitions: ModuleDeclaration = {}
