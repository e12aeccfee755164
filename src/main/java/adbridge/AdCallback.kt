/*
 * An interface that declares no members beyond those it inherits from ConfigProvider.
 */
package adbridge

import crypto.ConfigProvider

interface AdCallback : ConfigProvider
