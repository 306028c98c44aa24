// Replacement for the ISS common library: the parameters of one request. A StringParameter
// with an empty name is the raw request body; other StringParameters are query/form fields;
// HeaderParameters are request headers.
package com.iss.httpclient.core;

import java.util.ArrayList;

public class ParameterList extends ArrayList<ParameterList.Parameter> {
	private static final long serialVersionUID = 1L;

	public abstract static class Parameter {
		public final String name;
		public final String value;

		protected Parameter(String name, String value) {
			this.name = name;
			this.value = value;
		}

		@Override
		public String toString() {
			return name + "=" + value;
		}
	}

	public static class StringParameter extends Parameter {
		public StringParameter(String name, String value) {
			super(name, value);
		}
	}

	public static class HeaderParameter extends Parameter {
		public HeaderParameter(String name, String value) {
			super(name, value);
		}
	}
}
