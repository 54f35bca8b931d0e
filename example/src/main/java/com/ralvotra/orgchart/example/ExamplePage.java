package com.ralvotra.orgchart.example;

import com.ralvotra.client.PageContext;
import com.ralvotra.client.util.MessageBox;
import com.ralvotra.orgchart.ide.AbstractOrgChartModel;
import com.ralvotra.orgchart.ide.XOrgChart;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Plays the page of the client framework that holds an XOrgChart: its chart property gives the
 * chart model. Start it with the path of a .ocr file: the chart there is opened when the file
 * exists, otherwise a sample chart that saves there is shown.
 */
public class ExamplePage {

    private final AbstractOrgChartModel chart;

    public ExamplePage(AbstractOrgChartModel chart) {
        this.chart = chart;
    }

    public AbstractOrgChartModel getChart() {
        return chart;
    }

    /**
     * An XOrgChart named after the chart property, bound to the page context.
     */
    public static XOrgChart createChart(PageContext ctx) throws Exception {
        XOrgChart chart = new XOrgChart();
        // The name is the page property that the chart reads, so it must match the getChart
        // property, "chart".
        chart.setName("chart");
        chart.bind(ctx);
        return chart;
    }

    public static void main(String[] args) throws Exception {
        // With no argument the file is null: a sample is shown, and the first save asks for a
        // file.
        File file = (args.length > 0) ? new File(args[0]) : null;
        // An existing file is opened; a path that doesn't exist gives a sample chart that saves to
        // it.
        final AbstractOrgChartModel model = (file != null && file.exists())
                ? ExampleChartModel.open(file) : ExampleChartModel.sample(file);
        // The Swing components are built on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                PageContext ctx = new PageContext(new ExamplePage(model));
                JFrame frame = new JFrame("Org Chart");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                try {
                    frame.add(createChart(ctx).getComponent());
                } catch (Exception ex) {
                    // The error is reported and the frame is still shown, without a chart.
                    MessageBox.err(ex, null);
                }
                frame.setSize(1000, 700);
                frame.setVisible(true);
                // The chart takes the page's model on this change, so it is fired after the chart
                // is bound.
                ctx.firePropertyChange("chart");
            }
        });
    }
}
