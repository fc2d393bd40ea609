/*
 * Type token describing a map with String keys and nullable values.
 */
package unnamed

class StringMapTypeToken : ParameterizedTypeToken<Map<String, Any?>>()
