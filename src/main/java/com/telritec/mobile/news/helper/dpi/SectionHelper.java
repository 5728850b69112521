package com.telritec.mobile.news.helper.dpi;

import com.telritec.mobile.news.entity.dpi.DPISection;
import com.telritec.mobile.news.factory.builder.LookAndFeelFactory;
import com.telritec.mobile.news.fragment.AbstractSectionFragment;
import com.telritec.mobile.news.fragment.SectionTemplateCustomAdapterFragment;

/**
 * Picks the fragment that shows a section, from its template.
 */
public class SectionHelper {

    /**
     * @param position the section's position in its screen (1 for a section alone)
     * @return the sports fragment of the look and feel for a sports section (when it has one), the
     * section's articles list (in the adapter of its template) otherwise
     */
    public static AbstractSectionFragment getSectionFragment(DPISection section, int position) {
        if (section != null && DPISection.Template.SPORT == section.getTemplate()) {
            AbstractSectionFragment sports = LookAndFeelFactory.getInstance().getSectionTemplateSportsFragment(section);
            if (sports != null) {
                return sports;
            }
        }
        return SectionTemplateCustomAdapterFragment.newInstance(section, null, position);
    }
}
