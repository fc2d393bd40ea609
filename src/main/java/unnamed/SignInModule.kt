package unnamed

/** The Google sign-in module: signs in through the credential service from the current activity. */
class SignInModule : ModuleDefinitionBase()
