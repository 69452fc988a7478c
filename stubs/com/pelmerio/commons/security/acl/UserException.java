// Stand-in for the platform's checked exception of users and providers.
package com.pelmerio.commons.security.acl;

public class UserException extends Exception {
}
