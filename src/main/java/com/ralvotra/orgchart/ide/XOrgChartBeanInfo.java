/*
 * Describes XOrgChart's bean properties to the client's designer tooling.
 */
package com.ralvotra.orgchart.ide;

import com.ralvotra.client.control.beans.AbstractBISupport;

import java.beans.PropertyDescriptor;
import java.util.List;

public class XOrgChartBeanInfo extends AbstractBISupport 
{

	protected Class getBeanClass() {
		return XOrgChart.class;
	}

	protected void addPropertyDescriptor(List<PropertyDescriptor> bag)
			throws Exception {		
		// Exposes depends as a read-write property.
		bag.add( createRW("depends") );
		// Reuses the existing name property, whose description now says it names the model's
		// source.
		PropertyDescriptor pd = get(bag, "name");
		pd.setShortDescription("A method whose value returns an "+AbstractOrgChartModel.class.getSimpleName()+" object");
	}
}
