package atd.registry

/** Token that a Registrar hands to the registry it resolves. */
class RegistrationToken
